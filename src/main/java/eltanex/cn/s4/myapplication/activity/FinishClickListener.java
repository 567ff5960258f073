/*
 * Closes ActRegistCar when the attached view is clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActRegistCar car;

    FinishClickListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onClick(View view) {
        this.car.finish();
    }
}
