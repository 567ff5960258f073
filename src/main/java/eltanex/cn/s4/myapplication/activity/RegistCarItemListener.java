/*
 * Sends a tapped car from the registration screen to one of two screens, depending on whether the
 * car has both a vehicle number and a plate number. Each branch also logs its own analytics event.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.StringUtil;

/** 车辆点击事件*/
class RegistCarItemListener implements ActDayCarNumSubAdapter.CarClickListener {
    final ActRegistCar registCar;

    RegistCarItemListener(ActRegistCar registCar) {
        this.registCar = registCar;
    }

    @Override
    public void onCarClick(CarModel car) {
        //判断是否绑定车辆信息
        if (StringUtil.isEmpty(car.getCarVehicleNumber()) || StringUtil.isEmpty(car.getCarNumber())) {//未绑定
            com.umeng.analytics.MobclickAgent.onEvent(registCar, "C_3_2_2_002");
            // If either field is empty, the car counts as unbound. It is passed under _data to the
            // car selection screen, with both type extras set to 0.
            Intent intent = new Intent(registCar, ActSelectMyCar.class);
            intent.putExtra("_data", car);
            intent.putExtra("_type", 0);
            intent.putExtra("_type_2", 0);
            registCar.startActivity(intent);
        } else {//已经绑定
            com.umeng.analytics.MobclickAgent.onEvent(registCar, "C_3_2_2_001");
            // A fully bound car goes straight to the detail list, and no type extras are added.
            Intent intent = new Intent(registCar, ActWeiZDetailList.class);
            intent.putExtra("_data", car);
            registCar.startActivity(intent);
        }
    }
}
