// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking.error;

/** A failed request: the HTTP status as error code for a non-2xx answer, 0 when no answer came. */
public class ANError extends Exception {

    private final int errorCode;

    public ANError(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
