/*
 * Click listener that closes the screen by finishing the ActDayCarNum it was built with.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class DayCarNumCloseListener implements View.OnClickListener
{
    final ActDayCarNum dayCarNumActivity;

    DayCarNumCloseListener(ActDayCarNum activity)
    {
        dayCarNumActivity = activity;
    }

    @Override
    public void onClick(View view) {
        dayCarNumActivity.finish();
    }
}
