/*
 * Page-change listener for the phone page's ViewPager. It keeps tab text colours in step with the
 * selected page and dismisses the page's snackbar on each selection. Scroll state changes are only
 * logged.
 */
package eltanex.cn.s4.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

import in.srain.cube.util.CLog;

class PhonePageChangeListener implements ViewPager.OnPageChangeListener {
    final ActPhonePage page;

    PhonePageChangeListener(ActPhonePage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        CLog.e("onPageScrolled", state + "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CLog.e("position", position + "");
        // The first child of the tab indicator is taken as the row holding one TextView per tab;
        // if it is absent, nothing is recoloured.
        LinearLayout tabContainer = (LinearLayout) this.page.tabIndicator.getChildAt(0);
        if(tabContainer != null) {
            for(int index = 0; index < tabContainer.getChildCount(); ++index) {
                TextView tabView = this.page.getTabView(index);
                // Only the tab at the selected position gets the header colour; selecting page 2
                // of 3, for example, resets tabs 0 and 1 to black.
                if(index == position) {
                    tabView.setTextColor(Constant.getInstans().HeaderSecondaryColor);
                } else {
                    tabView.setTextColor(this.page.getResources().getColor(R.color.cube_mints_black));
                }
            }
        }

        this.page.snackBar.dismiss();
    }
}
