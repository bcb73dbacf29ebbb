package app.toolkit.util;

import yjc.toolkit.system.ResultListener;

/**
 * Interface defines the contract for net task, this is to support download and
 * upload tasks.
 * 
 */
public interface NetTask2 {
	/**
	 * Get task title.
	 * @return Title text.
	 */
	String getTitle();

	/**
	 * Set task title.
	 * @param value Title text.
	 */
	void setTitle(String value);

	/**
	 * Get task current status.
	 * @return Task status.
	 */
	NetStatus getStatus();

	/**
	 * Set task status.
	 * @param status Task status.
	 */
	void setStatus(NetStatus status);

	/**
	 * Get resulting data uri.
	 * @return Data uri.
	 */
	String getUri();

	/**
	 * Get post data bytes.
	 * @return Data bytes.
	 */
	byte[] getPostData();

	/**
	 * Get task progress.
	 * @return Progress.
	 */
	int getProgress();

	/**
	 * Set task progress.
	 * @param value Progress.
	 */
	void setProgress(int value);

	/**
	 * Get total download size.
	 * @return Total size.
	 */
	int getTotalSize();

	/**
	 * Set total download size.
	 * @param value Total size.
	 */
	void setTotalSize(int value);

	/**
	 * Get current message.
	 * @return Message text.
	 */
	String getMessage();

	/**
	 * Get current result text.
	 * @return Result text.
	 */
	String getContent();

	/**
	 * Check if current net task is canceled,
	 * @return true, false.
	 */
	boolean isCancelled();

	/**
	 * Process resulting byte array.
	 * @param data Resulting data.
	 * @param task Net task.
	 * @param listener Result listener.
	 * @param value Any value object.
	 * @return Parsed result.
	 */
	Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object value);
}
