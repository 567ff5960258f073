/*
 * Click listener that closes the held BaseActionBarRecyle by calling its finish() method.
 */
package eltanex.cn.s4.myapplication;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final BaseActionBarRecyle activity;

    FinishOnClickListener(BaseActionBarRecyle baseActionBarRecyle) {
        this.activity = baseActionBarRecyle;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
