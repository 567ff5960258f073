/*
 * Click handler that closes ActYingjiInfo by finishing the activity on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class YingjiCloseListener implements View.OnClickListener {

    final ActYingjiInfo activity;

    YingjiCloseListener(ActYingjiInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
