/*
 * Wheel-change callback bound to one CarNumDialog; onChanged receives the wheel with its old and
 * new item indexes.
 */
package eltanex.cn.s4.myapplication.view;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CarNumWheelChangedListener implements OnWheelChangedListener {
    final CarNumDialog dialog;

    CarNumWheelChangedListener(CarNumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }
}
