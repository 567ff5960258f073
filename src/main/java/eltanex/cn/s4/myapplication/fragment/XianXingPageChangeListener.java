/*
 * Keeps the fragment's contentState in step with the visible ViewPager page, mapping each page
 * index to the ContentState constant with the same ordinal.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.support.v4.view.ViewPager;

class XianXingPageChangeListener implements ViewPager.OnPageChangeListener {
    final XianXingFragment fragment;

    XianXingPageChangeListener(XianXingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Needs one constant per page in page order; a page index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        fragment.contentState = XianXingFragment.ContentState.values()[position];
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
