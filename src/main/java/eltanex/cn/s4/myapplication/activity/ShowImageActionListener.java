/*
 * Click handler that toggles the zoom controls of ActShowImage on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class ShowImageActionListener implements View.OnClickListener {

    final ActShowImage activity;

    ShowImageActionListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleZoomControls();
    }
}
