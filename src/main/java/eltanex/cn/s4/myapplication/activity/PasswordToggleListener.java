/*
 * Switches the registration form's password field between plain and masked text when the material
 * Switch changes, and logs an analytics event on every change, whichever direction it goes.
 */
package eltanex.cn.s4.myapplication.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.rey.material.widget.Switch;

class PasswordToggleListener implements Switch.OnCheckedChangeListener {
    ActRegist.HeaderVeiw form;
    PasswordToggleListener(ActRegist.HeaderVeiw form){
        this.form = form;
    }
    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        com.umeng.analytics.MobclickAgent.onEvent(this.form.activity, "B_1_001");
        if (checked) {
            //选择状态 显示明文--设置为可见的密码
            this.form.passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            // Unchecked restores masking, so the field shows dots again.
            this.form.passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Moves the cursor after the last character, for example to index 8 for an 8-character
        // password, so typing continues at the end after the display mode changes.
        this.form.passwordInput.setSelection(this.form.passwordInput.length());
    }
}
