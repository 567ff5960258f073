package eltanex.cn.s4.myapplication.activity;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.entity.CarModel;

class CarNumSelectCallbackE implements ActDayCarNumSubAdapter.CarClickListener {
    final ActRegistCar car;

    CarNumSelectCallbackE(ActRegistCar activity) {
        this.car = activity;
    }

    /**
     * Same as CarModelSelectCallback: the tapped car goes straight to startCarAction.
     */
    @Override
    public void onCarClick(CarModel model) {
        this.car.startCarAction(model);
    }
}
