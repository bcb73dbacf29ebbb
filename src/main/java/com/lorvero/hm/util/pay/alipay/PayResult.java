package com.lorvero.hm.util.pay.alipay;

/**
 * The result string that PayTask.pay returns, read into its parts. The string has the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

    private static final String RESULT_STATUS = "resultStatus";

    /** The status code between the braces of resultStatus, e.g. "9000"; null when absent. */
    public String resultStatus;

    public PayResult(String rawResult) {
        this.resultStatus = valueOf(rawResult, RESULT_STATUS);
    }

    /**
     * Returns the text between the braces that follow key= in the raw string.
     */
    private static String valueOf(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        // For example, with resultStatus={9000};memo={x}, start moves past the 14 characters of
        // resultStatus={ to index 14. The } is found at 18, so the value is 9000.
        start += prefix.length();
        // The first } after the opening brace ends the value, and a missing } gives null.
        int end = rawResult.indexOf('}', start);
        if (end < 0) {
            return null;
        }
        return rawResult.substring(start, end);
    }
}
