// Stand-in for the AVOS (LeanCloud) SDK: the error a callback receives.
package com.avos.avoscloud;

public class AVException extends Exception {

    static final int INVALID_SMS_CODE = 603;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
