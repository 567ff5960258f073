/*
 * Click handler that goes back from the breakdown screen by calling its goBack method each time
 * the bound view is tapped.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class BreakdownClickListener implements View.OnClickListener {
    final ActBreakdown breakdown;

    BreakdownClickListener(ActBreakdown breakdown) {
        this.breakdown = breakdown;
    }

    @Override
    public void onClick(View v) {
        breakdown.goBack();
    }
}
