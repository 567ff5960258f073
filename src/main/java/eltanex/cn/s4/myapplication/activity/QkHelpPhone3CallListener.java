/*
 * Click handler that dials the third number of the activity's s4Model through CommUtil.callPhone,
 * logging no analytics event.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone3CallListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone3CallListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // A missing model or an empty third number leaves the click with no effect.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber3())) {
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber3());
            }

        }
    }
}
