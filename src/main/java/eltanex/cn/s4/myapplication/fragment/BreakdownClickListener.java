/*
 * Forwards a click on a category item to the click listener held by the adapter's fragment, and
 * does nothing when that listener is null.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class BreakdownClickListener implements View.OnClickListener {
    final BreakdownOne.CategoryAdapter adapter;

    BreakdownClickListener(BreakdownOne.CategoryAdapter mCategoryAdapter) {
        adapter=mCategoryAdapter;
    }


    @Override
    public void onClick(View v) {
        if (adapter.fragment.clickListener != null) {
            adapter.fragment.clickListener.onClick(v);
        }
    }
}
