/*
 * Opens ActSelectMyCar for a result when the select-car view is clicked. The extras, request code
 * and analytics event are chosen from ActRegistCar's entryType, so the selection screen and the
 * activity's result handling both depend on how the activity was launched.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

class CarSelectClickListener implements View.OnClickListener {
    final ActRegistCar car;

    CarSelectClickListener(ActRegistCar activity) {
        this.car = activity;
    }

    /**
     * Every entry type opens ActSelectMyCar. They differ in the _type and _type_2 extras and in
     * the request code. Only FROM_HOME_SELECT_CAR uses REQUEST_CODE_SELECT_CAR, so any result handling must match on
     * that code.
     */
    public void onClick(View view) {
        Intent intent;
        // The home entry is the only branch with _type set to 1, and the only one that logs no
        // analytics event.
        if(this.car.entryType == ActRegistCar.Lunch_Type.FROM_HOME_SELECT_CAR) {
            intent = new Intent(this.car, ActSelectMyCar.class);
            intent.putExtra("_type", 1);
            intent.putExtra("_type_2", 1);
            this.car.startActivityForResult(intent, ActRegistCar.REQUEST_CODE_SELECT_CAR);
        } else if(this.car.entryType == ActRegistCar.Lunch_Type.FROM_MENU_MY_CAR) {
            com.umeng.analytics.MobclickAgent.onEvent(this.car, "C_5_015");
            intent = new Intent(this.car, ActSelectMyCar.class);
            intent.putExtra("_type", 0);
            intent.putExtra("_type_2", 0);
            this.car.startActivityForResult(intent, ActRegistCar.REQUEST_CODE_CAR_ACTIVITY);
        } else if(this.car.entryType == ActRegistCar.Lunch_Type.FROM_WEIZHANG) {
            com.umeng.analytics.MobclickAgent.onEvent(this.car, "C_3_2_2_003");
            intent = new Intent(this.car, ActSelectMyCar.class);
            intent.putExtra("_type", 0);
            intent.putExtra("_type_2", 1);
            this.car.startActivityForResult(intent, ActRegistCar.REQUEST_CODE_CAR_ACTIVITY);
        } else if(this.car.entryType == ActRegistCar.Lunch_Type.FROM_CARD_BOX) {
            com.umeng.analytics.MobclickAgent.onEvent(this.car, "C_5_030");
            intent = new Intent(this.car, ActSelectMyCar.class);
            intent.putExtra("_type", 0);
            intent.putExtra("_type_2", 0);
            this.car.startActivityForResult(intent, ActRegistCar.REQUEST_CODE_CAR_ACTIVITY);
        } else {
            intent = new Intent(this.car, ActSelectMyCar.class);
            this.car.startActivityForResult(intent, ActRegistCar.REQUEST_CODE_CAR_ACTIVITY);
        }

    }
}
