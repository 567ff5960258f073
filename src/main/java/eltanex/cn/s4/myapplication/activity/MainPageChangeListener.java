package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    MainPageChangeListener(MainActivity activity){
        this.activity =activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabItems must have an entry for every page index, or this throws.
        activity.tabBar.a(activity.tabItems[position]);
        activity.tabSelector.b();
    }

    @Override
    public void onPageScrolled(int i, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
