// Stand-in for the AVOS (LeanCloud) SDK: the error a callback receives.
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
