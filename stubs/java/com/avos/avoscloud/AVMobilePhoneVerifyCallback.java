// Stand-in for the AVOS (LeanCloud) SDK: the callback of an SMS code check (e == null: the code matched).
package com.avos.avoscloud;

public abstract class AVMobilePhoneVerifyCallback {
    public abstract void done(AVException e);
}
