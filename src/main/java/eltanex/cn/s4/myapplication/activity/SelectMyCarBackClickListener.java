/*
 * Click listener bound to one ActSelectMyCar. Every click on its view calls goBack there, with no
 * check of which view was tapped.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class SelectMyCarBackClickListener implements View.OnClickListener {
        final ActSelectMyCar selectMyCar;
    SelectMyCarBackClickListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    /**
     * Delegates to goBack on the owning screen.
     */
    @Override
    public void onClick(View v) {
        selectMyCar.goBack();
    }
}
