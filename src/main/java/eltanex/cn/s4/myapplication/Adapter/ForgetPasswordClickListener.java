/*
 * Records a Umeng analytics event against the login adapter's context, then opens the
 * forgot-password screen through the adapter's startActivity helper, in that order on each tap.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActForgetPsd;

class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginAdapter.LoginViewHolder holder;

    ForgetPasswordClickListener(LoginAdapter.LoginViewHolder holder_) {
        holder = holder_;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(holder.outerAdapter.context, "B_006"); // 忘记密码按钮
        holder.outerAdapter.startActivity(ActForgetPsd.class);
    }
}
