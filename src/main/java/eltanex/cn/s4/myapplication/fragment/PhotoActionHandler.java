/*
 * Acts on the option chosen in the photo dialog for one image, telling the options apart by the id
 * of the tapped view. It can show the image in a viewer, pick one from the gallery, take one with
 * the camera, or open the on-site photo screen for a named photo. Gallery and replace results come
 * back to the fragment through startActivityForResult. The fragment's result handling must
 * therefore know both REQUEST_PICK_PHOTO and REQUEST_ACTIVITY_PHOTO.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActOnsitePhoto;
import eltanex.cn.s4.myapplication.activity.ActShowImage;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.view.PhotoSelectDialog;

class PhotoActionHandler implements PhotoSelectDialog.ImageSelectListener {
        final FraOnsite fragment;

        PhotoActionHandler(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onImageSelected(DetailImages images, View v) {
            // Views with any other id fall through and nothing happens.
            switch (v.getId()) {
                case R.id.tv_show_img:
                    Intent showImg = new Intent(fragment.getActivity(), ActShowImage.class);
                    // The image travels to the viewer under the _data extra, so DetailImages must
                    // match a putExtra overload such as Parcelable or Serializable.
                    showImg.putExtra("_data", images);
                    fragment.startActivity(showImg);
                    break;
                case R.id.tv_select_img:
                    // ACTION_PICK on the external images store lets the user choose any image from
                    // shared storage.
                    Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picked image comes back to the fragment's onActivityResult with request
                    // code REQUEST_PICK_PHOTO.
                    fragment.startActivityForResult(photo, FraOnsite.REQUEST_PICK_PHOTO);
                    break;
                case R.id.tv_pai_photo:
                    // The fragment starts the camera for the slot at photoPosition.
                    fragment.capturePhoto();
                    break;
                case R.id.tv_change_photo:
                    // The on-site photo screen learns which photo to retake from the _type extra.
                    Intent change = new Intent(fragment.getActivity(), ActOnsitePhoto.class);
                    String name = images.getName();
                    // Switching on a null name throws NullPointerException, and any unlisted name
                    // starts nothing. All five names use REQUEST_ACTIVITY_PHOTO, so that code alone
                    // does not tell which photo was replaced.
                    switch (name) {
                        // The name must equal one of these strings character for character, since
                        // a String switch compares with equals; each name maps to exactly one
                        // Lunch_Type constant.
                        case "环境照1":
                            change.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_1);
                            fragment.startActivityForResult(change, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                            break;
                        case "环境照2":
                            change.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_HUANJING_2);
                            fragment.startActivityForResult(change, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                            break;
                        case "中心照1":
                            change.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1);
                            fragment.startActivityForResult(change, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                            break;
                        case "中心照2":
                            change.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_2);
                            fragment.startActivityForResult(change, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                            break;
                        case "细部照":
                            change.putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_DETAIL);
                            fragment.startActivityForResult(change, FraOnsite.REQUEST_ACTIVITY_PHOTO);
                            break;
                    }
                    break;
            }
        }
    }
