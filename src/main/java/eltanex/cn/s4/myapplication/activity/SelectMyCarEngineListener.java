/*
 * Handles a year pick. It switches the drawer to mode 1 and opens it, then stores the year both as
 * selectedEngine and as the car's model engine. Finally it lists the entries queried by the
 * selected series and that year.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.Gravity;

import eltanex.cn.s4.myapplication.BaseApplication;

import java.util.ArrayList;

class SelectMyCarEngineListener implements ActSelectMyCar.YearListener {
    final ActSelectMyCar selectMyCar;

    SelectMyCarEngineListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onYearSelected(String year) {
        selectMyCar.drawerAdapter.setMode(1);
        selectMyCar.drawerLayout.openDrawer(Gravity.END);
        selectMyCar.selectedEngine = year;
        ActSelectMyCar.currentCar.setModelEngine(year);
        // Needs selectedSeries set by an earlier step, or getSeriesId throws.
        ArrayList<String> engine = BaseApplication.getInstance().queryYears(selectMyCar.selectedSeries.getSeriesId(), year);
        if (engine != null) {
            selectMyCar.drawerAdapter.setItems(engine);
        }
    }
}
