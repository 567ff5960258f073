/*
 * Logs an analytics event and opens the registration screen for a result when the register button
 * is tapped, tagging the request with _type 1 when the adapter's loginSource is 1.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Intent;
import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActRegist;

class RegisterClickListener implements View.OnClickListener {
        final LoginAdapter.LoginViewHolder holder;

        RegisterClickListener(LoginAdapter.LoginViewHolder holder_) {
            holder = holder_;
        }

        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(holder.outerAdapter.context, "B_003"); // 注册按钮
            // The context must be an ActLogin. The result returns to it under REQUEST_LOGIN.
            Intent intent = new Intent(holder.outerAdapter.context,
                    ActRegist.class);
            // For any other loginSource no extra is added.
            if (holder.outerAdapter.loginSource == 1) {
                intent.putExtra("_type", 1);
            }
            ((ActLogin) holder.outerAdapter.context).startActivityForResult(intent,
                    ActLogin.REQUEST_LOGIN);
        }
    }
