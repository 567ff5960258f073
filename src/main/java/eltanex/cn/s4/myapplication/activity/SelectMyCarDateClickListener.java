package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.rey.material.app.DialogFragment;

import eltanex.cn.s4.myapplication.util.StringUtil;

/*
* 弹出删除车辆界面
*/
class SelectMyCarDateClickListener implements View.OnClickListener {
    final ActSelectMyCar selectMyCar;

    SelectMyCarDateClickListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    /**
     * Same rule as the plate click: the delete dialog opens only when the current car has an id.
     */
    @Override
    public void onClick(View v) {
        if (!StringUtil.isEmpty(ActSelectMyCar.currentCar.getCarId())) {
            DialogFragment.newInstance(selectMyCar.deleteDialog).show(selectMyCar.getSupportFragmentManager(), null);
        }
    }
}
