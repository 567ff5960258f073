/*
 * Forwards every click on its view to goBack of the ActYuYue given at construction.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class YuYueBackClickListener implements View.OnClickListener {

    final ActYuYue activity;

    YuYueBackClickListener(ActYuYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Backward step navigation is left to the activity's goBack.
        activity.goBack();
    }
}
