/*
 * Click handler that dials the selected store's second number, read from the application-wide
 * S4Model rather than from the activity's own copy.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpGlobalPhoneClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpGlobalPhoneClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        S4Model model = BaseApplication.getS4Model();
        // When no store is selected or its second number is empty, nothing happens, not even the
        // analytics event; the event is logged only just before a call is requested.
        if(model != null) {
            if(!StringUtil.isEmpty(model.getS4PhoneNumber2())) {
                MobclickAgent.onEvent(this.help, "C_6_3_001");
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, model.getS4PhoneNumber2());
            }

        }
    }
}
