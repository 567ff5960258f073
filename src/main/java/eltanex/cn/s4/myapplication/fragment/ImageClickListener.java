/*
 * Opens the fragment's delete dialog for a photo that already has a local file path or a remote
 * URL, after storing its position in selectedPosition. A slot with neither does nothing.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.view.View;

import com.rey.material.app.DialogFragment;

import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.StringUtil;

class ImageClickListener implements View.OnClickListener {
    final FraOnsite.PhotoAdapter owner;

    ImageClickListener(FraOnsite.PhotoAdapter photoAdapter) {
        owner=photoAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer that is a valid index into owner.images, or the cast or get
        // throws.
        int position = (Integer) v.getTag();
        DetailImages detailImages = owner.images.get(position);

        if (!StringUtil.isEmpty(detailImages.getFilePath())) {
            owner.fragment.selectedPosition = position;
            // The dialog is built from the fragment's deleteBuilder and shown with a null tag.
            DialogFragment.newInstance(owner.fragment.deleteBuilder).show(owner.fragment.getFragmentManager(), null);

        } else if (!StringUtil.isEmpty(detailImages.getImageUrl())) {
            owner.fragment.selectedPosition = position;
            DialogFragment.newInstance(owner.fragment.deleteBuilder).show(owner.fragment.getFragmentManager(), null);
        }


    }
}
