/*
 * Click handler that finishes the ActQkHelp_Two activity it holds, ignoring which view was
 * clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class QkHelpTwoCloseClickListener implements View.OnClickListener {
    final ActQkHelp_Two two;

    QkHelpTwoCloseClickListener(ActQkHelp_Two two) {
        this.two = two;
    }

    @Override
    public void onClick(View view) {
        this.two.finish();
    }
}
