/*
 * Keeps the MainActivity drawer tab in step with the selected ViewPager page and dismisses the
 * snack bar on each page change. Both scroll callbacks are empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    MainPageChangeListener(MainActivity activity){
        this.activity =activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabs must have an entry for every page index, or this throws.
        activity.drawerAdapter.setSelectedTab(activity.tabs[position]);
        // dismiss is called on every selection, whether or not the snack bar is showing.
        activity.snackBar.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
