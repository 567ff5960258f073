/*
 * Runs when a car row in ActDayCarNumSubAdapter is tapped. It starts ActSelectMyCar for a result
 * under the activity's requestCode, passing the tapped CarModel as _data with _type 0 and _type_2
 * 0, where the add button passes no car and _type_2 1.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.entity.CarModel;

class DayCarNumCarSelectListener implements ActDayCarNumSubAdapter.CarClickListener
{
    final ActDayCarNum dayCarNumActivity;

    DayCarNumCarSelectListener(ActDayCarNum activity)
    {
        dayCarNumActivity = activity;
    }

    @Override
    public void onCarClick(CarModel model) {
        Intent intent = new Intent(dayCarNumActivity, ActSelectMyCar.class);
        intent.putExtra("_data", model);
        intent.putExtra("_type", 0);
        intent.putExtra("_type_2", 0);
        dayCarNumActivity.startActivityForResult(intent, dayCarNumActivity.requestCode);
    }
}
