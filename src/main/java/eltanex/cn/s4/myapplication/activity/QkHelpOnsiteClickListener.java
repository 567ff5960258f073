package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.fragment.FraOnsite;

class QkHelpOnsiteClickListener implements View.OnClickListener {
    final ActQkHelp help;
    final FraOnsite onsite;

    QkHelpOnsiteClickListener(ActQkHelp help, FraOnsite onsite) {
        this.help = help;
        this.onsite = onsite;
    }

    /**
     * The fragment is captured when the listener is built. Each click logs the event, then calls
     * validateAndSubmit on that same fragment.
     */
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.help, "C_6_1_1_026");
        this.onsite.validateAndSubmit();
    }
}
