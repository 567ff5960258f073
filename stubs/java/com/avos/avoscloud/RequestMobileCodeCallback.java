// Stand-in for the AVOS (LeanCloud) SDK: the callback of an SMS code request (e == null: sent).
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
