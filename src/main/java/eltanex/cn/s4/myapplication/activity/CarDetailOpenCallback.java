/*
 * Reacts to a car tapped in the ActDayCarNumSubAdapter list by opening ActWeiZDetailList with the
 * tapped CarModel attached.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.entity.CarModel;

class CarDetailOpenCallback implements ActDayCarNumSubAdapter.CarClickListener {
    final ActRegistCar car;

    CarDetailOpenCallback(ActRegistCar activity) {
        this.car = activity;
    }

    @Override
    public void onCarClick(CarModel model) {
        Intent intent = new Intent(this.car, ActWeiZDetailList.class);
        // The target screen must read the car back under this same _data key.
        intent.putExtra("_data", model);
        this.car.startActivity(intent);
    }
}
