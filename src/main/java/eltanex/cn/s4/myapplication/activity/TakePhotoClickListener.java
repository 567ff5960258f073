/*
 * Click handler for one photo slot of ActMyCard. It logs a slot-specific analytics event and reads
 * the list position from the clicked view's tag. Unless card.isLoaded is set, it points
 * card.imageView and card.imageIndex at this slot before calling openCamera. Those activity fields
 * are overwritten by each click, so only the most recently clicked slot is remembered.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.util.ToastUtils;

/**
 * Opens the camera for one photo slot and logs an event that depends on the slot and on lunchType.
 */
class TakePhotoClickListener implements View.OnClickListener
{
    private final ActMyCard card;
    /**
     * index picks which event set is logged. It is separate from the position read from the view
     * tag, and only the tag position reaches openCamera.
     */
    private final int index;
    /**
     * Holder whose photoImage becomes the activity's imageView target.
     */
    private final ActMyCard.PhotoViewHolder slot;

    TakePhotoClickListener(ActMyCard card, int index, ActMyCard.PhotoViewHolder slot)
    {
        this.card = card;
        this.index = index;
        this.slot = slot;
    }

    @Override
    public void onClick(View v)
    {
        // Only slots 0 and 1 log an event. Other slot indexes, and lunch types not listed, log
        // nothing.
        if (index == 0)
        {
            // Example: index 0 with LUNCH_TYPE_XSZ logs C_5_031, and any other lunch type logs
            // nothing.
            switch (card.lunchType)
            {
                case LUNCH_TYPE_JSZ:
                    MobclickAgent.onEvent(card, "C_5_025");
                    break;
                case LUNCH_TYPE_XSZ:
                    MobclickAgent.onEvent(card, "C_5_031");
                    break;
                case LUNCH_TYPE_SFZ:
                    MobclickAgent.onEvent(card, "C_5_035");
                    break;
                default:
                    break;
            }
        } else if (index == 1)
        {
            switch (card.lunchType)
            {
                case LUNCH_TYPE_JSZ:
                    MobclickAgent.onEvent(card, "C_5_027");
                    break;
                case LUNCH_TYPE_XSZ:
                    MobclickAgent.onEvent(card, "C_5_033");
                    break;
                case LUNCH_TYPE_SFZ:
                    MobclickAgent.onEvent(card, "C_5_037");
                    break;
                default:
                    break;
            }
        }
        // The view's tag must be an Integer. A null tag or a tag of another type throws here.
        int listIndex = (Integer) v.getTag();
        // While an upload is in progress, the camera stays closed and a toast is shown instead.
        if (!card.isLoaded)
        {
            // The target view and index are set before the camera opens so the captured image goes
            // to this slot.
            card.imageView = slot.photoImage;
            card.imageIndex = listIndex;
            // imageIndex was just set to listIndex, so the camera opens for the tag position.
            card.openCamera(card.imageIndex);
        } else
        {
            ToastUtils.showMessage("上传中");
        }
    }
}
