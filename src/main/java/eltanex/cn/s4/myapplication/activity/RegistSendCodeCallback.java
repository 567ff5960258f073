/*
 * Handles the reply to a request for a mobile verification code on the ActRegist form, reporting
 * the outcome with a toast and controlling sendCodeButton.
 */
package eltanex.cn.s4.myapplication.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;

import eltanex.cn.s4.myapplication.util.ToastUtils;

class RegistSendCodeCallback extends RequestMobileCodeCallback {
    ActRegist.HeaderVeiw form;

    RegistSendCodeCallback(ActRegist.HeaderVeiw form) {
        this.form = form;
    }

    /**
     * A null exception means the code was sent.
     */
    public void done(AVException e) {
        if (e == null) {
            //发送成功
            this.form.new CodeCountDownTimer(1000 * ActRegist.countdownSeconds, 1000).start();
            ToastUtils.showMessage("发送成功");
            return;
        }
        e.printStackTrace();
        ToastUtils.showMessage("发送失败");
        // The button is re-enabled only on failure, so another send can be tried.
        this.form.sendCodeButton.setClickable(true);
    }
}
