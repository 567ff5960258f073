/*
 * Brand-selection callback for the 4S selection screen, built with a reference to that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.entity.CarBrandModel;

class Select4SBrandListener implements ActSelectMyCar.BrandListener {
    final ActSelect4S select4S;

    Select4SBrandListener(ActSelect4S select4S) {
        this.select4S = select4S;
    }

    @Override
    public void onBrandSelected(CarBrandModel model) {

    }
}
