/*
 * Closes the ActCarSafety screen it was built with when the view is clicked.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CarSafetyCloseListener implements View.OnClickListener{
    final ActCarSafety safety;
    CarSafetyCloseListener(ActCarSafety safety){
        this.safety = safety;
    }

    @Override
    public void onClick(View view) {
        safety.finish();
    }
}
