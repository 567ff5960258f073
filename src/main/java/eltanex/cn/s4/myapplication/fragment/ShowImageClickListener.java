/*
 * Opens the full-screen image screen for the DetailImages attached to the clicked photo view.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Intent;
import android.view.View;

import eltanex.cn.s4.myapplication.activity.ActShowImage;
import eltanex.cn.s4.myapplication.entity.DetailImages;

class ShowImageClickListener implements View.OnClickListener {

    final FraOnsiteShow.PhotoAdapter owner;

    ShowImageClickListener(FraOnsiteShow.PhotoAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // The adapter must set a DetailImages object as the view's tag, and a view with no tag is
        // ignored.
        DetailImages images = (DetailImages) view.getTag();
        if (images != null) {
            Intent intent = new Intent(this.owner.fragment.getActivity(), ActShowImage.class);
            // ActShowImage reads the images from the "_data" extra key, so the two keys must
            // match.
            intent.putExtra("_data", images);
            this.owner.fragment.startActivity(intent);
        }

    }
}
