package app.toolkit.util;

import org.apache.http.HttpStatus;

/**
 * Network operation result.
 */
final class NetResult {
    /**
     * Success is decided only by which constructor ran; the code is fixed to 200 for it.
     */
    private final boolean success;
    /**
     * Value stays null on failure and exception stays null on success, so check isSuccess first.
     */
    private Object value;
    private Exception exception;
    private final int code;

    /**
     * Constructs successful result object.
     * @param value Resulting value.
     */
    public NetResult(Object value) {
    	success = true;
    	code = HttpStatus.SC_OK;
		this.value = value;
	}

	/**
     * Constructs failed result object.
     * @param code HTTP status code.
     * @param exception Exception object.
     */
    public NetResult(int code, Exception exception) {
        success = false;
        // The code passed in is stored unchanged, so a failure can carry any number, even 200.
        this.code = code;
        this.exception = exception;
    }

    /**
     * Get result data for non error operation.
     * @return Resulting data object.
     */
    public final Object getValue() {
        return value;
    }

    /**
     * Get exception object for error operation.
     * @return Exception object.
     */
    public final Exception getException() {
        return exception;
    }

    /**
     * Get HTTP status code.
     * @return Code 200, 404...
     */
    public final int getCode() {
        return code;
    }

    /**
     * @return true if not exception, otherwise false.
     */
    public final boolean isSuccess() {
        return success;
    }
}
