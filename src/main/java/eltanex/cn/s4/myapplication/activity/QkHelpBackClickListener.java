/*
 * Forwards every click on its view to goBack of the ActQkHelp passed in at construction.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class QkHelpBackClickListener implements View.OnClickListener {
    final ActQkHelp help;

    QkHelpBackClickListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onClick(View view) {
        // Clicking only goes back; nothing is reloaded here.
        this.help.goBack();
    }
}
