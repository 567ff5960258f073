/*
 * Click handler that closes ActYuYue by finishing the activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class YuYueCloseListener implements View.OnClickListener {

    final ActYuYue activity;

    YuYueCloseListener(ActYuYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
