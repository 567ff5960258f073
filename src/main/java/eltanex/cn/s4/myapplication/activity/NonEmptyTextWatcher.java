package eltanex.cn.s4.myapplication.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets codeFilled to whether the watched field holds any text at all, with spaces counting as
 * text. Then it checks the whole form again.
 */
class NonEmptyTextWatcher implements TextWatcher
{
    private final ActForgetPsd.ForgetViewHolder host;

    NonEmptyTextWatcher(ActForgetPsd.ForgetViewHolder host)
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
        if (s.length() > 0)
        {
            host.outer.codeFilled = true;
        } else
        {
            host.outer.codeFilled = false;
        }
        host.checkAllFilled();
    }
}
