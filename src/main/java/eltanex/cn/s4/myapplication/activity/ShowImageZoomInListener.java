/*
 * Click handler that raises the shared zoomState of ActShowImage by 0.25 on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class ShowImageZoomInListener implements View.OnClickListener {

    final ActShowImage activity;

    ShowImageZoomInListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float zoom = activity.zoomState.getZoom();

        // 以0.25的单位递增或递减图片
        zoom += 0.25f;

        // This listener sets no limit itself, so 1.0 becomes 1.25; notifyObservers then passes the
        // new value on to the observers.
        activity.zoomState.setZoom(zoom);

        // 更新控制状态
        activity.zoomState.notifyObservers();
    }
}
