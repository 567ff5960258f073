/*
 * Receives the result of a phone verification-code check for the ActRegist form. It either hands
 * the typed phone and password to the activity's regist or shows an error toast.
 */
package eltanex.cn.s4.myapplication.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class RegistVerifyCodeCallback extends AVMobilePhoneVerifyCallback {
    ActRegist.HeaderVeiw form;

    RegistVerifyCodeCallback(ActRegist.HeaderVeiw form) {
        this.form = form;
    }

    /**
     * Runs after the code check. On success the trimmed phone and password go to regist. If either
     * is empty after trimming, registration stops with a toast.
     */
    public void done(AVException e) {
        if (e == null) {
            // The values are read when the callback runs, so edits made while the check was
            // pending are what get registered.
            String phone = this.form.phoneInput.getText().toString().trim();
            String password = this.form.passwordInput.getText().toString().trim();
            // Both checks must pass. After trim, a field of only spaces becomes an empty string,
            // and that trimmed value is what gets checked.
            if ((!StringUtil.isEmpty(phone)) && (!StringUtil.isEmpty(password))) {
                this.form.activity.regist(phone, password);
            } else {
                ToastUtils.showMessage("手机号码和密码不能为空");
            }
            //验证成功，可发起注册请求了:regist()
        } else {
            // A failed check shows the regist_info_3 string resource, and the exception itself is
            // not logged.
            ToastUtils.showMessage(this.form.activity.getString(R.string.regist_info_3));
        }
    }
}
