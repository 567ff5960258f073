/*
 * Logs an analytics event, then shows a new material DialogFragment built from the activity's
 * datePickerBuilder. It uses the support fragment manager and no tag.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.DialogFragment;
import com.umeng.analytics.MobclickAgent;

class CarSafetyDialogClickListener implements View.OnClickListener{
    final ActCarSafety safety;
    CarSafetyDialogClickListener(ActCarSafety safety){
        this.safety = safety;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(safety,"C_3_3_002");
        DialogFragment.newInstance(safety.datePickerBuilder).show(safety.getSupportFragmentManager(), null);
    }
}
