/*
 * Click listener for ActOnsitePhoto that records an analytics event through MobclickAgent and then
 * calls takePhoto on the same activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TakeOnsitePhotoClickListener implements View.OnClickListener
{
    private final ActOnsitePhoto photo;

    TakeOnsitePhotoClickListener(ActOnsitePhoto photo)
    {
        this.photo = photo;
    }

    @Override
    public void onClick(View v)
    {
        // Logs the event first, then takes the photo.
        MobclickAgent.onEvent(photo, "C_6_1_1_022");
        photo.takePhoto();
    }
}
