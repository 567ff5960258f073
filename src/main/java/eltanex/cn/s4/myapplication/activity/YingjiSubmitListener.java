/*
 * Click handler that calls ActYingjiInfo.saveInfo on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class YingjiSubmitListener implements View.OnClickListener {

    final ActYingjiInfo activity;

    YingjiSubmitListener(ActYingjiInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveInfo();
    }
}
