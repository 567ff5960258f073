/*
 * Click handler that lowers the shared zoomState of ActShowImage by 0.25 on each tap.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class ShowImageZoomOutListener implements View.OnClickListener {

    final ActShowImage activity;

    ShowImageZoomOutListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float zoom = activity.zoomState.getZoom();

        // 以0.25的单位递增或递减图片
        zoom -= 0.25f;

        // The value is passed to setZoom unchecked by this listener; for example, 0.25 drops to
        // 0.0 after one tap.
        activity.zoomState.setZoom(zoom);

        // 更新控制状态
        activity.zoomState.notifyObservers();

    }
}
