/*
 * Click handler that closes the image viewer by finishing its activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class ShowImageBackClickListener implements View.OnClickListener {
    final ActShowImage image;

    ShowImageBackClickListener(ActShowImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        image.finish();
    }
}
