/*
 * Click handler for one photo slot on the card screen. It logs an analytics event chosen by slot
 * position and card type. It then stores, on the screen, which image view and list index the pick
 * is for, and opens the gallery picker.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PickImageClickListener implements View.OnClickListener
{
    private final ActMyCard card;
    private final int index;
    private final ActMyCard.PhotoViewHolder slot;

    PickImageClickListener(ActMyCard card, int index, ActMyCard.PhotoViewHolder slot)
    {
        this.card = card;
        this.index = index;
        this.slot = slot;
    }

    @Override
    public void onClick(View v)
    {
        // Only slots 0 and 1 log an event, and the event id depends on lunchType. Any other slot
        // or type logs nothing.
        if (index == 0)
        {
            switch (card.lunchType)
            {
                case LUNCH_TYPE_JSZ:
                    MobclickAgent.onEvent(card, "C_5_026");
                    break;
                case LUNCH_TYPE_XSZ:
                    MobclickAgent.onEvent(card, "C_5_032");
                    break;
                case LUNCH_TYPE_SFZ:
                    MobclickAgent.onEvent(card, "C_5_036");
                    break;
                default:
                    break;
            }
        } else if (index == 1)
        {
            switch (card.lunchType)
            {
                case LUNCH_TYPE_JSZ:
                    MobclickAgent.onEvent(card, "C_5_028");
                    break;
                case LUNCH_TYPE_XSZ:
                    MobclickAgent.onEvent(card, "C_5_034");
                    break;
                case LUNCH_TYPE_SFZ:
                    MobclickAgent.onEvent(card, "C_5_038");
                    break;
                default:
                    break;
            }
        }
        // The target view and index are stored on the card screen before the picker starts.
        card.imageView = slot.photoImage;
        // The list index comes from the clicked view's tag, not from the index field, which only
        // chooses the event. A null tag throws on unboxing, and a non-Integer tag throws
        // ClassCastException.
        int listIndex = (Integer) v.getTag();
        card.imageIndex = listIndex;
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back under request code REQUEST_GALLERY.
        card.startActivityForResult(intent, ActMyCard.REQUEST_GALLERY);
    }
}
