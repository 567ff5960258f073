/*
 * Click listener that starts ActSelectMyCar with no car, _type 0 and _type_2 1, for a result under
 * the activity's requestCode, so the outcome returns to ActDayCarNum.onActivityResult.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.view.View;

class DayCarNumAddCarListener implements View.OnClickListener
{
    final ActDayCarNum dayCarNumActivity;

    DayCarNumAddCarListener(ActDayCarNum activity)
    {
        dayCarNumActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dayCarNumActivity, ActSelectMyCar.class);
        intent.putExtra("_type", 0);
        intent.putExtra("_type_2", 1);
        dayCarNumActivity.startActivityForResult(intent, dayCarNumActivity.requestCode);
    }
}
