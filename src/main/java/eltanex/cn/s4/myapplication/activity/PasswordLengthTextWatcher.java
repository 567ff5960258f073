package eltanex.cn.s4.myapplication.activity;

import android.text.Editable;
import android.text.TextWatcher;

import eltanex.cn.s4.myapplication.util.StringUtil;

/**
 * Computes passwordFilled from two fields: the password field and the watched text.
 */
class PasswordLengthTextWatcher implements TextWatcher
{
    private final ActForgetPsd.ForgetViewHolder host;

    PasswordLengthTextWatcher(ActForgetPsd.ForgetViewHolder host)
    {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

        // passwordFilled is true only when the password field is not blank after trimming and the
        // watched text has at least 6 characters. For example, 5 characters leave it false.
        if (!StringUtil.isEmpty(host.passwordInput.getText().toString().trim()))
        {
            if (s.length() >= 6)
            {
                host.outer.passwordFilled = true;
            } else
            {
                host.outer.passwordFilled = false;
            }
        } else
        {
            host.outer.passwordFilled = false;
        }
        host.checkAllFilled();
    }
}
