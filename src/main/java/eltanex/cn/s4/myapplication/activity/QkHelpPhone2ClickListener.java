/*
 * Click handler that dials the second number of the activity's own s4Model, logging an analytics
 * event first.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone2ClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone2ClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // A null model or an empty number skips both the event and the call, so the click does
        // nothing.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber2())) {
                MobclickAgent.onEvent(this.help, "C_6_3_001");
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber2());
            }

        }
    }
}
