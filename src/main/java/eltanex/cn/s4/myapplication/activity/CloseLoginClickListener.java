/*
 * Click handler that finishes the login activity it was built with, closing that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CloseLoginClickListener implements View.OnClickListener
{
    private final ActLogin login;

    CloseLoginClickListener(ActLogin login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View v)
    {
        login.finish();
    }
}
