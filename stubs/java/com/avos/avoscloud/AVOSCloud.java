// Stand-in for the AVOS (LeanCloud) SMS sign-in service: makes a 6-digit code per phone, logs it with Log.i instead of sending an SMS, and checks it.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AVOSCloud {

    private static final String TAG = "AVOSCloud";
    private static final SecureRandom random = new SecureRandom();
    /**
     * Codes live only in these static maps of this process, unlike the LeanCloud SDK, which checks
     * them on its server; a new request for a phone replaces its earlier code.
     */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> expiries = new HashMap<>();

    public static void requestSMSCodeInBackground(String phone, String appName, String operation, int ttlMinutes,
                                                  final RequestMobileCodeCallback callback) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
            expiries.put(phone, System.currentTimeMillis() + ttlMinutes * 60000L);
        }
        Log.i(TAG, "sms code " + code + " for " + phone + " (" + appName + " " + operation + ", " + ttlMinutes + " min)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(null);
                }
            }
        });
    }

    public static void verifySMSCodeInBackground(String code, String phone, final AVMobilePhoneVerifyCallback callback) {
        final AVException error;
        synchronized (codes) {
            String expected = codes.get(phone);
            Long expiry = expiries.get(phone);
            if (expected == null || !expected.equals(code)) {
                error = new AVException("验证码错误");
            } else if (expiry != null && System.currentTimeMillis() > expiry) {
                error = new AVException("验证码已过期");
            } else {
                error = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
    }
}
