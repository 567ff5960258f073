/*
 * Wheel scroll callback bound to one CarNumDialog, called when scrolling on a wheel starts and
 * when it finishes.
 */
package eltanex.cn.s4.myapplication.view;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CarNumWheelScrollListener implements OnWheelScrollListener {
    final CarNumDialog dialog;

    CarNumWheelScrollListener(CarNumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}
