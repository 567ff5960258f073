/*
 * Click handler that logs an analytics event, then shows a material DialogFragment built from the
 * activity's dialogBuilder, with no fragment tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.DialogFragment;
import com.umeng.analytics.MobclickAgent;

class QkHelpDialogClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpDialogClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.help, "C_6_1_1_024");
        DialogFragment.newInstance(this.help.dialogBuilder).show(this.help.getSupportFragmentManager(), null);
    }
}
