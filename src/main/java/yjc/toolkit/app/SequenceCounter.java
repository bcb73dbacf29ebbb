/*
 * Hands out 1, 2, 3 and so on; synchronized so concurrent callers each get their own number.
 */
package yjc.toolkit.app;

class SequenceCounter {
	private int count = 1;
	
	public SequenceCounter(){
	}
	
	public synchronized final int next(){
		return this.count++;
	}
}
