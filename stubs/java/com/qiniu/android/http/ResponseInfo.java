// Stand-in for the Qiniu cloud-storage SDK: the outcome of one upload (HTTP status, or -1 network error, -2 cancelled, -4 invalid argument).
package com.qiniu.android.http;

public class ResponseInfo {

    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidArgument = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /**
     * Unlike the SDK, no request id is needed for success.
     */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
