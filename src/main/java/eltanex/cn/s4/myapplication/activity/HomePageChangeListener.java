/*
 * Keeps the HomeActivity page indicator and title in step with the selected ViewPager page. On
 * each selection it marks the matching indicator image, records the page in currentPage and picks
 * a title for pages 0 to 2. Both scroll callbacks are empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;
    HomePageChangeListener(HomeActivity activity){
        this.activity =activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every child of indexLayout is cast to ImageView, one per page. If position has no
        // matching child, currentPage keeps its old value and all indicators are deselected.
        for (int i = 0; i < activity.indexLayout.getChildCount(); i++){
            ImageView tempView = (ImageView) activity.indexLayout.getChildAt(i);
            if (position == i){
                activity.currentPage = i;
                tempView.setSelected(true);
            }else {
                tempView.setSelected(false);
            }
        }
        // Page 1 shows the service title in S4 mode, where it is the service page. Pages outside
        // 0 to 2 keep the previous title.
        switch (position) {
            case 0:activity.titleView.setText(activity.getString(R.string.fra_function));
                break;
            case 1:
                if(BaseApplication.getInstance().getSelectType()==BaseApplication.Select_type.SELECT_TYPE_S4){
                    activity.titleView.setText(activity.getString(R.string.fra_service));
                }else{
                    activity.titleView.setText(activity.getString(R.string.fra_zxzx));
                }
                break;
            // Page 2 uses the same title that page 1 shows outside S4 mode.
            case 2:activity.titleView.setText(activity.getString(R.string.fra_zxzx));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
