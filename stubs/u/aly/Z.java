// Stand-in for an Umeng analytics internal: one event parameter value, text or a whole number.
package u.aly;

public class Z {
	String text;
	Long number;

	public void b(String value) {
		text = value;
		number = null;
	}

	public void b(long value) {
		number = value;
		text = null;
	}

	/** Whether a value has been set. */
	public boolean l() {
		return text != null || number != null;
	}
}
