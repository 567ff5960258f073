/*
 * Validates the login form when the login button is tapped and, only if every check passes, logs
 * an analytics event and hands the username and password to LoginAdapter.login.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginAdapter.LoginViewHolder holder;

    LoginClickListener(LoginAdapter.LoginViewHolder holder_) {
        holder = holder_;
    }

    @Override
    public void onClick(View v) {
        String username = holder.usernameEdit.getText().toString();
        String password = holder.passwordEdit.getText().toString();
        // Checks run in order and stop at the first failure: username must pass the phone-number
        // check, then password must be non-empty, then its length must be 6 to 20 inclusive. For
        // example, a 5-character password gets the length message, a 20-character one passes.
        if (!CommUtil.checkPhoneNum(username)) {
            ToastUtils.showMessage("用户名不正确");
        } else if (StringUtil.isEmpty(password)) {
            ToastUtils.showMessage("密码不能为空");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showMessage("密码位数不正确");
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(holder.outerAdapter.context, "B_002"); // 登陆按钮
            holder.outerAdapter.login(username,password);
        }
    }
}
