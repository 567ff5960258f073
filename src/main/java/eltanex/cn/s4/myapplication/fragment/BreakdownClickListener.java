package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class BreakdownClickListener implements View.OnClickListener {
    final BreakdownOne.CategoryAdapter breakdown;

    BreakdownClickListener(BreakdownOne.CategoryAdapter mCategoryAdapter) {
        breakdown=mCategoryAdapter;
    }


    /**
     * Forwards to the fragment's clickListener; when none is set, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (breakdown.fragment.clickListener != null) {
            breakdown.fragment.clickListener.onClick(v);
        }
    }
}
