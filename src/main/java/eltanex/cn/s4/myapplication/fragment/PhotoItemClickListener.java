/*
 * Routes a tap on a photo slot. The tapped view's tag carries the DetailImages entry, and the
 * constructor fixes the adapter position. Empty slots with a fixed photo name start the capture
 * activity for a result. Filled slots and the add-more slot open the fragment's choice dialog
 * after the position is recorded in photoPosition.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActOnsitePhoto;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.StringUtil;

import in.srain.cube.util.CLog;

class PhotoItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is made, so the click uses the position from that bind, not the
     * holder's current one.
     */
    final int position;
    final FraOnsite.PhotoAdapter owner;

    PhotoItemClickListener(FraOnsite.PhotoAdapter photoAdapter, int position) {
        owner=photoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null tag makes the click do nothing.
        DetailImages detailImages = (DetailImages) v.getTag();

        if (detailImages != null) {
            // For an empty slot with neither a file nor a URL, the entry's name decides the
            // action. The five fixed photo names open ActOnsitePhoto with REQUEST_ACTIVITY_PHOTO, and
            // only the _type extra tells them apart. "+拍摄更多" opens the choice dialog instead. Any
            // other name does nothing.
            if (StringUtil.isEmpty(detailImages.getFilePath()) && StringUtil.isEmpty(detailImages.getImageUrl())) {
                Intent intent = new Intent(owner.fragment.getActivity(), ActOnsitePhoto.class);

                // A switch on a String throws NullPointerException when getName() returns null, so
                // empty slots need a name.
                switch (detailImages.getName()) {
                    case "环境照1":
                        intent.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_1);
                        // The result returns to the fragment under REQUEST_ACTIVITY_PHOTO.
                        // photoPosition is not set on this path, so the _type extra is the only
                        // link to the slot.
                        owner.fragment.startActivityForResult(intent, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                        break;
                    case "环境照2":
                        intent.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_2);
                        owner.fragment.startActivityForResult(intent, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                        break;
                    case "中心照1":
                        intent.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1);
                        owner.fragment.startActivityForResult(intent, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                        break;
                    case "中心照2":
                        intent.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_2);
                        owner.fragment.startActivityForResult(intent, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                        break;
                    case "细部照":
                        intent.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_DETAIL);
                        owner.fragment.startActivityForResult(intent, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                        break;
                    case "+拍摄更多":
                        // If the dialog is already showing, the tap is ignored and photoPosition
                        // keeps the earlier slot.
                        if (owner.fragment.choiceDialog != null && !owner.fragment.choiceDialog.isShowing()) {
                            owner.fragment.photoPosition = position;
                            CLog.e("----------select_photo--------", owner.fragment.photoPosition+"");
                            owner.fragment.choiceDialog.showImages(detailImages);
                        }
                        break;
                }

            } else {
                // Any slot with a file path or URL goes to the choice dialog, whatever its name,
                // and the entry is passed for display.
                if (owner.fragment.choiceDialog != null && !owner.fragment.choiceDialog.isShowing()) {
                    owner.fragment.photoPosition = position;
                    CLog.e("----------select_photo--------", owner.fragment.photoPosition+"");
                    owner.fragment.choiceDialog.showImages(detailImages);
                }
            }
        }
    }
}
