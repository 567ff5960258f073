/*
 * Callback for checking the SMS code on the password reset form. It first hides the loading
 * indicator. On success it reads the trimmed phone number and new password and passes them to the
 * screen's resetPassword. On failure it toasts a string resource.
 */
package eltanex.cn.s4.myapplication.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class VerifyCodeCallback extends AVMobilePhoneVerifyCallback
{
    private final ActForgetPsd.ForgetViewHolder host;

    VerifyCodeCallback(ActForgetPsd.ForgetViewHolder host)
    {
        super();
        this.host = host;
    }

    @Override
    public void done(AVException e)
    {
        host.outer.hideLoading();
        if(e == null)
        {
            String mobilePhoneNumber = host.usernameInput.getText().toString().trim();
            String newPassword = host.passwordInput.getText().toString().trim();
            // If either field is blank after trimming, the reset is skipped with no message.
            if(StringUtil.isEmpty(mobilePhoneNumber) || StringUtil.isEmpty(newPassword))
            {
                return;
            }
            host.outer.resetPassword(mobilePhoneNumber, newPassword);
        } else
        {
            ToastUtils.showMessage(host.outer.getString(R.string.regist_info_3));
        }

    }
}
