/*
 * Supplies a ViewPager with exactly two empty FrameLayout pages, each created when the pager asks
 * for it and removed when it is destroyed; the page view itself serves as the key object, so
 * isViewFromObject compares by identity.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Two pages, one per XianXingFragment.ContentState.
 */
public class XianXingPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new FrameLayout(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
