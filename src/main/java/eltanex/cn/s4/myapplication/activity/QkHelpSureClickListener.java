/*
 * Click handler that, only for the confirm button id, logs an event and opens the second help
 * fragment with an empty tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.R;

class QkHelpSureClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpSureClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Other ids fall to the empty default and do nothing.
            case R.id.bt_sure:
                MobclickAgent.onEvent(this.help, "C_6_3_009");
                this.help.showQkHelpTwoFragment(true, "");
            default:
        }
    }
}
