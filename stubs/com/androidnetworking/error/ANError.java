// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking.error;

/** A failed request: its message is the HTTP status line of a non-2xx answer, or the cause of the failure. */
public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
