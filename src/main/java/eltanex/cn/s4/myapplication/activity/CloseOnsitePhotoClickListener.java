/*
 * Click handler that finishes the onsite photo activity it was built with, closing that screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

class CloseOnsitePhotoClickListener implements View.OnClickListener
{
    private final ActOnsitePhoto photo;

    CloseOnsitePhotoClickListener(ActOnsitePhoto photo)
    {
        this.photo = photo;
    }

    @Override
    public void onClick(View v)
    {
        photo.finish();
    }
}
