// Stand-in for the Baidu LBS key check (a licence server): receives its verdict; the stand-in always refuses.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
