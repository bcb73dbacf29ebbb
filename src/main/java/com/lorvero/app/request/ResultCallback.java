/*
 * Reports an operation's outcome as one of three result codes, along with a message and data.
 */
package com.lorvero.app.request;

public interface ResultCallback {
  public static final int RESULT_SUCCESS = 0;
  public static final int RESULT_FAILURE = 1;
  public static final int RESULT_PENDING = 2;
  public void callback(int result, String message, Object data);
}
