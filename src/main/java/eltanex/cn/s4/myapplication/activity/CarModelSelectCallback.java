/*
 * Forwards a car tapped in the ActDayCarNumSubAdapter list to ActRegistCar.startCarAction, which
 * decides what to do with the chosen CarModel.
 */
package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.entity.CarModel;

class CarModelSelectCallback implements ActDayCarNumSubAdapter.CarClickListener {
    final ActRegistCar car;

    CarModelSelectCallback(ActRegistCar activity) {
        this.car = activity;
    }

    @Override
    public void onCarClick(CarModel model) {
        this.car.startCarAction(model);
    }
}
