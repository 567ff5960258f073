/*
 * Registers a user by phone, password and SMS code on a RecyclerView screen whose only row is a
 * header holding the form. The header holder is built in createHeaderView and returned by
 * onCreateHeaderViewHolder; content and footer holders are null and binding does nothing. Sending
 * a code checks the network and the phone, then asks AVOSCloud for an SMS. Registering checks all
 * three fields and the password length, then has AVOSCloud verify the code. A CodeCountDownTimer
 * shows the wait on the send button and is cancelled when the activity is destroyed.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration by SMS code. The form lives in a single holder created as the list header.
 */
public class ActRegist extends BaseActionBarRecyle<String> {

    static int countdownSeconds = 60;
    int fromType;
    /**
     * Drives the register button through updateSubmitState; it starts false, so the button stays
     * disabled until this is set and updateSubmitState runs again.
     */
    boolean phoneEntered = false;
    private HeaderVeiw headerVeiw;
    /**
     * Holds only the most recent CodeCountDownTimer, set by its constructor, so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is already set for anything the base class calls
        // during creation.
        fromType = getIntent().getIntExtra("_type", 0);
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because the listeners take headerVeiw, which is assigned
        // in createHeaderView and is null until then.
        loadUserRule();
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        View registView = inflater.inflate(R.layout.act_regist_layout, null);
        // The holder is built here around the inflated form and returned later by
        // onCreateHeaderViewHolder, so one instance serves the single header.
        headerVeiw = new HeaderVeiw(registView);
        return registView;
    }

    @Override
    protected void onHeaderCreated(View header) {
        setTitleText("注册");
    }

    @Override
    public void onAdapterReady(BaseMultipleItemAdapter adapter) {
        // One header row, which is the whole form.
        adapter.setHeaderCount(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return headerVeiw;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // No content or footer rows are ever created, so these return null.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Fetches the user rules (type 2); the cached copy is shown until the reply arrives.
     */
    private void loadUserRule() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        NormalGetRequest request = new NormalGetRequest(
                NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.GetHTMLString), params),
                new RuleHtmlResponseListener(headerVeiw), new RuleHtmlErrorListener(headerVeiw), params);
        BaseApplication.getVolleyQueue().add(request);
    }

    /**
     * The password is sent AES-encrypted through AesEcbHelper, and the phone number is the user
     * name.
     */
    void regist(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", phone);
        params.put("password", AesEcbHelper.encryptToHex(password));
        NormalPostRequest registRequest = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.UserRegist),
                new RegistResponseListener(this), new RegistErrorListener(this), params);
        BaseApplication.getVolleyQueue().add(registRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update the button once the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class HeaderVeiw extends RecyclerView.ViewHolder {
        final ActRegist activity = ActRegist.this;
        EditText phoneInput;
        EditText passwordInput;
        EditText codeInput;
        Button sendCodeButton;
        private Button registButton;
        private Switch passwordSwitch;
        String htmlContent;

        public HeaderVeiw(View itemView) {
            super(itemView);
            phoneInput = (EditText) itemView.findViewById(R.id.et_username);
            passwordInput = (EditText) itemView.findViewById(R.id.et_password);
            codeInput = (EditText) itemView.findViewById(R.id.et_code);
            sendCodeButton = (Button) itemView.findViewById(R.id.bt_getCode);
            registButton = (Button) itemView.findViewById(R.id.bt_regist);
            passwordSwitch = (Switch) itemView.findViewById(R.id.sw_psd);
            // Starts with the cached rules page stored under "HTMLString_2", which matches the
            // type 2 request in loadUserRule.
            htmlContent = (String) FileCache.getObject(ActRegist.this, "HTMLString_2");

            // Both buttons take the colour set by BaseApplication.initThemeColors.
            registButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
            sendCodeButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
            passwordSwitch.setOnCheckedChangeListener(new PasswordToggleListener(this));
            phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
            itemView.findViewById(R.id.tv_rule).setOnClickListener(new UserRuleClickListener(this));
            sendCodeButton.setOnClickListener(new SendCodeClickListener());
            registButton.setOnClickListener(new RegistClickListener());
            // Called once here so the button starts disabled while phoneEntered is false.
            updateSubmitState();
        }

        /**
         * Registering needs a phone number first.
         */
        void updateSubmitState() {
            registButton.setEnabled(phoneEntered);
        }

        /**
         * While counting down, the send button stays unclickable and shows whole seconds left.
         */
        class CodeCountDownTimer extends CountDownTimer {
            public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                // Registers itself with the activity on construction, replacing any earlier timer
                // reference.
                countDownTimer = this;
            }

            @Override
            public void onFinish() {
                // Button updates are skipped once the activity is finishing.
                if (!isFinishing()) {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setText("获取验证");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    sendCodeButton.setClickable(false);
                    // Whole seconds by integer division, e.g. 59400 ms left shows "59s".
                    sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                }
            }
        }

        private class SendCodeClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Checks run in order, network and then phone format; each failure shows a toast
                // and sends nothing.
                if (!CommUtil.isNetConnected()) {
                    ToastUtils.showMessage("网络未连接");
                    return;
                }
                String phone = phoneInput.getText().toString().trim();
                if (!CommUtil.checkPhoneNum(phone)) {
                    ToastUtils.showMessage("手机号码不正确");
                    return;
                }
                // The button is made unclickable before the request so repeated taps cannot ask
                // for a second code; CodeCountDownTimer.onFinish is one place that makes it
                // clickable again.
                sendCodeButton.setClickable(false);
                AVOSCloud.requestSMSCodeInBackground(phone, getString(R.string.app_title_name), "注册", 10, new RegistSendCodeCallback(HeaderVeiw.this));
            }
        }

        private class RegistClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String smsCode = codeInput.getText().toString().trim();
                // All three fields are trimmed before the checks, so whitespace-only input counts
                // as empty.
                if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password) || StringUtil.isEmpty(smsCode)) {
                    ToastUtils.showMessage("手机号码、密码、验证码不能为空");
                    return;
                }
                // The trimmed password must be 6 to 20 characters, e.g. "abc12" (5) is rejected
                // while 20 characters pass.
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtils.showMessage("密码位数不正确");
                    return;
                }
                if (!CommUtil.isNetConnected()) {
                    ToastUtils.showMessage("网络未连接");
                    return;
                }
                // Only the code check starts here; its result goes to RegistVerifyCodeCallback
                // together with this holder.
                AVOSCloud.verifySMSCodeInBackground(smsCode, phone, new RegistVerifyCodeCallback(HeaderVeiw.this));
            }
        }
    }
}
