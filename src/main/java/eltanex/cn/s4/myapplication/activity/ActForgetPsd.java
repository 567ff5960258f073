/*
 * Password-reset screen whose whole form sits in one header row of the list provided by
 * BaseActionBarRecyle; no content or footer holders are made. ForgetViewHolder wires the form's
 * visibility switch, text watchers and two buttons. The send-code button checks the network and
 * phone number, disables itself and asks AVOSCloud to send an SMS code. The reset button checks
 * that all three fields are filled and asks AVOSCloud to verify the code against the phone number.
 * resetPassword posts the user name and encrypted new password on the app-wide Volley queue, and
 * onDestroy cancels the countdown timer if one is set.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.BaseActionBarRecyle;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.aes.AesEcbHelper;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ActForgetPsd extends BaseActionBarRecyle<String> {

    static int codeWaitSeconds = 60;
    /**
     * Cancelled in onDestroy, so its ticks cannot reach a destroyed screen.
     */
    private CountDownTimer countDownTimer;
    private ForgetViewHolder viewHolder;

    /**
     * The three flags are read together by checkAllFilled.
     */
    boolean passwordFilled = false;
    boolean codeFilled = false;
    boolean phoneFilled = false;

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        View forgetView = inflater.inflate(R.layout.act_forget_sub_layout, null);
        // onCreateHeaderViewHolder returns this same instance, so it is null until this method
        // has run.
        viewHolder = new ForgetViewHolder(forgetView);
        return forgetView;
    }

    @Override
    protected void onHeaderCreated(View header) {
        setTitleText(getString(R.string.name_forget));
    }

    @Override
    public void onAdapterReady(BaseMultipleItemAdapter adapter) {
        // A single header slot holds the whole form.
        adapter.setHeaderCount(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Hands back the one holder made in createHeaderView instead of building a new one.
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // No content holder is made; the list consists only of the header.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Nothing to bind, because the header's views are set up once in the ForgetViewHolder
     * constructor.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class ForgetViewHolder extends RecyclerView.ViewHolder {
        final ActForgetPsd outer = ActForgetPsd.this;

        EditText usernameInput;
        EditText passwordInput;
        private EditText codeInput;
        private com.rey.material.widget.Switch passwordSwitch;
        private TextView timeText;
        Button sendCodeButton;
        private Button resetButton;
        private LinearLayout containerLayout;

        public ForgetViewHolder(View itemView) {
            super(itemView);
            usernameInput = (EditText) itemView.findViewById(R.id.et_username);
            passwordInput = (EditText) itemView.findViewById(R.id.et_password);
            passwordInput.setHint("设置密码");
            codeInput = (EditText) itemView.findViewById(R.id.et_code);
            passwordSwitch = (com.rey.material.widget.Switch) itemView.findViewById(R.id.sw_psd);
            sendCodeButton = (Button) itemView.findViewById(R.id.bt_getCode);
            resetButton = (Button) itemView.findViewById(R.id.bt_forget);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_value);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ly_rl);
            // The container starts hidden.
            containerLayout.setVisibility(View.GONE);
            sendCodeButton.setOnClickListener(new SendCodeClickListener());
            resetButton.setOnClickListener(new ResetClickListener());
            applyTheme();
            bindListeners();
        }

        private void applyTheme() {
            resetButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
            sendCodeButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        }

        private void bindListeners() {
            // Each watcher receives this holder so it can reach the form fields.
            passwordSwitch.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

            usernameInput.addTextChangedListener(new PhoneNumberTextWatcher(this));

            codeInput.addTextChangedListener(new NonEmptyTextWatcher(this));

            passwordInput.addTextChangedListener(new PasswordLengthTextWatcher(this));
        }

        final void checkAllFilled() {
            if (phoneFilled && codeFilled && passwordFilled) {

            }
        }

        /**
         * Turns the send-code button into a countdown and restores it when time runs out; the
         * isFinishing checks keep either step from touching a closing screen.
         */
        class CodeCountDownTimer extends CountDownTimer {
            public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setText("获取验证");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    sendCodeButton.setClickable(false);
                    // Integer division drops the fraction, so 59500 ms left shows "59s".
                    sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                }
            }
        }

        private void sendSmsCode(String mobileNums) {
            // Passes the phone number, the app title, an operation label and the value 10; the
            // outcome is delivered to SendCodeCallback.
            AVOSCloud.requestSMSCodeInBackground(mobileNums, getString(R.string.app_title_name), "忘记密码", 10, new SendCodeCallback(this));
        }

        private void verifySmsCode(String smsCode, String phoneNum) {
            // The network check comes before showLoading, so no loading state is shown while
            // offline.
            if (!CommUtil.isNetConnected()) {
                ToastUtils.showMessage("网络未连接");
            } else {
                showLoading("验证中");
                // The phone number passed here is the user name from the form; the result is
                // delivered to VerifyCodeCallback.
                AVOSCloud.verifySMSCodeInBackground(smsCode, phoneNum, new VerifyCodeCallback(this));
            }
        }

        private class SendCodeClickListener implements View.OnClickListener {

            @Override
            public void onClick(final View v) {
                if (!CommUtil.isNetConnected()) {
                    ToastUtils.showMessage("网络未连接");
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(ActForgetPsd.this, "B_3_002");
                    final String mobileNums = usernameInput.getText().toString()
                            .trim();// 手机号
                    // An invalid number only shows a message and leaves the button clickable.
                    if (!CommUtil.checkPhoneNum(mobileNums)) {
                        ToastUtils.showMessage("手机号码不正确");
                    } else {
                        // Disabled before the request so repeated taps cannot ask for more codes;
                        // in this class only CodeCountDownTimer.onFinish makes it clickable again.
                        sendCodeButton.setClickable(false);
                        sendSmsCode(mobileNums);
                    }
                }
            }

        }

        private class ResetClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // All three values are trimmed, so leading or trailing spaces are neither checked
                // nor sent.
                String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String smsCode = codeInput.getText().toString().trim();
                if (StringUtil.isEmpty(username)
                        || StringUtil.isEmpty(password)
                        || StringUtil.isEmpty(smsCode)) {
                    ToastUtils.showMessage("用户名、新密码、验证码不能为空");
                    return;
                }
                com.umeng.analytics.MobclickAgent.onEvent(ActForgetPsd.this, "B_3_003");
                // The user name doubles as the phone number the code was sent to.
                verifySmsCode(smsCode, username);
            }
        }
    }

    /**
     * The new password is sent AES-encrypted through AesEcbHelper, and the user name is sent as is.
     */
    void resetPassword(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("newPassword", AesEcbHelper.encryptToHex(password));
        NormalPostRequest resetPasswordRequest = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.ResetPassword),
                new ForgetPsdResponseListener(this),
                new ForgetPsdErrorListener(this), params);
        // The request runs asynchronously; success and failure reach the two listeners above, not
        // this method.
        BaseApplication.getVolleyQueue().add(resetPasswordRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no timer was ever assigned, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
