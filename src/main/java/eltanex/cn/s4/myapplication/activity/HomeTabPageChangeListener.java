package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;

/**
 * Same logic as HomePageChangeListener. A change to one should be made to the other as well.
 */
class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;
    HomeTabPageChangeListener(HomeActivity activity){
        this.activity =activity;
    }

    @Override
    public void onPageScrolled(int i, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every indicator child must be an ImageView. Only the one at position is selected, and
        // currentPage records it.
        for (int i = 0; i < activity.indexLayout.getChildCount(); i++){
            ImageView tempView = (ImageView) activity.indexLayout.getChildAt(i);
            if (position == i){
                activity.currentPage = i;
                tempView.setSelected(true);
            }else {
                tempView.setSelected(false);
            }
        }
        // Page 1 falls back to the fra_zxzx title outside S4 mode, where it is the news page. Other
        // positions leave the title unchanged.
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
            case 2:activity.titleView.setText(activity.getString(R.string.fra_zxzx));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
