/*
 * Click handler that closes the 4S selection screen by finishing its activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class Select4SCloseListener implements View.OnClickListener {
    final ActSelect4S select4S;

    Select4SCloseListener(ActSelect4S select4S) {
        this.select4S = select4S;
    }

    @Override
    public void onClick(View v) {
        select4S.finish();
    }
}
