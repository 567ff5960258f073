package eltanex.cn.s4.myapplication.activity;

import android.text.Editable;
import android.text.TextWatcher;

import eltanex.cn.s4.myapplication.util.CommUtil;

/**
 * Checks the phone number again after every edit and recomputes whether the form is complete.
 */
class PhoneNumberTextWatcher implements TextWatcher
{
    private final ActForgetPsd.ForgetViewHolder host;

    PhoneNumberTextWatcher(ActForgetPsd.ForgetViewHolder host)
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
        int length = s.length();

        // A number that passes checkPhoneNum makes the send button clickable and sets
        // phoneFilled. Any other text clears both. checkAllFilled runs on both paths.
        if (CommUtil.checkPhoneNum(s.toString()))
        {
            host.outer.phoneFilled = true;
            host.sendCodeButton.setClickable(true);
        } else
        {
            host.sendCodeButton.setClickable(false);
            host.outer.phoneFilled = false;
        }
        host.checkAllFilled();
    }
}
