/*
 * Login-screen click handler that opens HomeActivity and logs analytics event "B_001". It then
 * finishes the login screen, so going back does not return to it.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OpenHomeClickListener implements View.OnClickListener
{
    private final ActLogin login;

    OpenHomeClickListener(ActLogin login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View v)
    {
        login.openActivity(HomeActivity.class);
        MobclickAgent.onEvent(login, "B_001");
        login.finish();
    }
}
