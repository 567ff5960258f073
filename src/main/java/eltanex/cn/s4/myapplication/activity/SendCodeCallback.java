/*
 * Callback for the verification-code SMS request on the password reset form. Success starts a
 * countdown timer and toasts success. Failure logs the error, toasts failure and makes the send
 * button clickable again.
 */
package eltanex.cn.s4.myapplication.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;

import eltanex.cn.s4.myapplication.util.ToastUtils;

class SendCodeCallback extends RequestMobileCodeCallback
{
    private final ActForgetPsd.ForgetViewHolder host;

    SendCodeCallback(ActForgetPsd.ForgetViewHolder host)
    {
        super();
        this.host = host;
    }

    public void done(AVException e)
    {
        if (e == null)
        {
            // Seconds become milliseconds with 1-second ticks. For example, 60 seconds gives a
            // 60000 ms countdown ticking every 1000 ms.
            int totalCount = ActForgetPsd.codeWaitSeconds * 1000;
            ActForgetPsd.ForgetViewHolder.CodeCountDownTimer codeCountDownTimer = host.new CodeCountDownTimer(totalCount, 1000);
            codeCountDownTimer.start();
            ToastUtils.showMessage("发送成功");
        } else
        {
            e.printStackTrace();
            ToastUtils.showMessage("发送失败");
            host.sendCodeButton.setClickable(true);
        }
    }
}
