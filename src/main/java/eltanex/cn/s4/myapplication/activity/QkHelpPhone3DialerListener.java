package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone3DialerListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone3DialerListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // A null store model or an empty third number leaves the click without effect, and nothing
        // is logged.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber3())) {
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber3());
            }

        }
    }
}
