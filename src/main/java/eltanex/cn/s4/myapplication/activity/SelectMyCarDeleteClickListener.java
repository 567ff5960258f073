/*
 * On click, opens the ActSelectMyCar delete dialog in a DialogFragment, but only when the static
 * currentCar has a non-empty car id.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.DialogFragment;

import eltanex.cn.s4.myapplication.util.StringUtil;

/**
 * 弹出删除车辆界面
 */
class SelectMyCarDeleteClickListener implements View.OnClickListener {
    final ActSelectMyCar selectMyCar;

    SelectMyCarDeleteClickListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    /**
     * Only a car with an id can be deleted. For a car without one, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (!StringUtil.isEmpty(ActSelectMyCar.currentCar.getCarId())) {
            // The dialog builder is the activity's deleteDialog field, shown through its support
            // fragment manager with no tag.
            DialogFragment.newInstance(selectMyCar.deleteDialog).show(selectMyCar.getSupportFragmentManager(), null);
        }
    }
}
