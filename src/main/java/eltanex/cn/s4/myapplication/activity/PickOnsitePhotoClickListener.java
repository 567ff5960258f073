package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PickOnsitePhotoClickListener implements View.OnClickListener
{
    private final ActOnsitePhoto photo;

    PickOnsitePhotoClickListener(ActOnsitePhoto photo)
    {
        this.photo = photo;
    }

    @Override
    public void onClick(View v)
    {
        // Logs the event, then opens the gallery. The result comes back under request code GALLERY_REQUEST_CODE.
        MobclickAgent.onEvent(photo, "C_6_1_1_023");
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photo.startActivityForResult(intent, ActOnsitePhoto.GALLERY_REQUEST_CODE);
    }
}
