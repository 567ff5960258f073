/*
 * Click handler that closes ActWzDetail by finishing the activity on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class WzDetailCloseListener implements View.OnClickListener {

    final ActWzDetail activity;

    WzDetailCloseListener(ActWzDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
