/*
 * Click handler that logs an analytics event and dials the third number of the activity's s4Model.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone3ClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone3ClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // The event is logged only when a call is actually requested; a null model or an empty
        // number skips both.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber3())) {
                MobclickAgent.onEvent(this.help, "C_6_1_010");
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber3());
            }

        }
    }
}
