/*
 * Volley callback that places a downloaded bitmap into the zoom view of ActShowImage.
 */
package eltanex.cn.s4.myapplication.activity;

import android.graphics.Bitmap;

import com.android.volley.Response;

class ShowImageBitmapListener implements Response.Listener<Bitmap> {

    final ActShowImage activity;

    ShowImageBitmapListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap resultBitmap) {
        showBitmap(resultBitmap);
    }

    public void showBitmap(Bitmap resultBitmap) {
        // A null bitmap is ignored, and the zoom view keeps whatever image it already shows.
        if (resultBitmap != null) {
            activity.zoomView.setImage(resultBitmap);
        }
    }
}
