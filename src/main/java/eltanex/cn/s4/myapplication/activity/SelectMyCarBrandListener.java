/*
 * Handles a brand pick while a car is being edited. It switches the side drawer to mode 0, opens
 * it from the end edge, and copies the brand fields into the shared static currentCar. It then
 * loads that brand's series into the drawer.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.Gravity;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;

import java.util.ArrayList;

/** 选择汽车品牌*/
class SelectMyCarBrandListener implements ActSelectMyCar.BrandListener {
        final ActSelectMyCar selectMyCar;

    SelectMyCarBrandListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onBrandSelected(CarBrandModel model) {
        selectMyCar.drawerAdapter.setMode(0);
        selectMyCar.drawerLayout.openDrawer(Gravity.END);
        ActSelectMyCar.currentCar.setBrandId(model.getBrandId());
        ActSelectMyCar.currentCar.setBrandLogo(model.getBrandLogo());
        ActSelectMyCar.currentCar.setBrandName(model.getBrandName());
        ActSelectMyCar.currentCar.setBrandParentId(model.getBrandParentId());
        // Series are looked up by both brand id and parent id. A null result keeps the drawer's
        // previous items.
        ArrayList<CarSeriesModel> series = BaseApplication.getInstance().querySeries(model.getBrandId(), model.getBrandParentId());
        if (series != null) {
            selectMyCar.drawerAdapter.setItems(series);
        }
    }
}
