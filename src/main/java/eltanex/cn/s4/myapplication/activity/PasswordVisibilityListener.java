/*
 * Switch listener on the password reset form that logs an analytics event and toggles whether the
 * new-password field shows its characters.
 */
package eltanex.cn.s4.myapplication.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.rey.material.widget.Switch;
import com.umeng.analytics.MobclickAgent;

class PasswordVisibilityListener implements Switch.OnCheckedChangeListener
{
    private final ActForgetPsd.ForgetViewHolder host;

    PasswordVisibilityListener(ActForgetPsd.ForgetViewHolder host)
    {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(Switch theSwitch, boolean isChecked)
    {
        MobclickAgent.onEvent(host.outer, "B_3_001");
        if (isChecked)
        {
            // Checked shows plain text, and unchecked restores the masked password transformation.
            host.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else
        {
            host.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character, so typing continues at the end.
        host.passwordInput.setSelection(host.passwordInput.length());
    }
}
