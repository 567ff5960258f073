/*
 * Click handler for rows of the series list that passes the row's tag to the fragment's
 * seriesSelectListener through onYearSelected.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

class SelectCarSeriTagClickListener implements View.OnClickListener {

    final SelectCarSeriFragment.SeriesAdapter adapter;

    SelectCarSeriTagClickListener(SelectCarSeriFragment.SeriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the engine text of the tapped row.
        if (adapter.fragment.seriesSelectListener != null) {
            // The cast throws ClassCastException if the tag is not a String; a null tag is passed
            // on as null. Nothing happens when no listener is set.
            adapter.fragment.seriesSelectListener.onYearSelected((String) view.getTag());
        }
    }
}
