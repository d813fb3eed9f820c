// Stand-in for Fast Android Networking: requests run on OkHttp and their results arrive on the main thread.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
