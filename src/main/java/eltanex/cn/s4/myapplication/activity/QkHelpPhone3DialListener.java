package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

class QkHelpPhone3DialListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpPhone3DialListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // Dials the third number with no analytics event. The call is skipped when the store model
        // is null or the number is empty.
        if(this.help.s4Model != null) {
            if(!StringUtil.isEmpty(this.help.s4Model.getS4PhoneNumber3())) {
                CommUtil.callPhone(this.help.getSupportFragmentManager(), this.help, this.help.s4Model.getS4PhoneNumber3());
            }

        }
    }
}
