/*
 * Reacts to the end of an image load by marking the owner as loading and working out the time left
 * in a one-second window since lastScanTime.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.graphics.drawable.BitmapDrawable;

import in.srain.cube.image.CubeImageView;

class ImageLoadListener implements in.srain.cube.image.iface.ImageLoadHandler {

    final HomeFragment owner;

    ImageLoadListener(HomeFragment owner) {
        this.owner = owner;
    }

    public void onLoading(in.srain.cube.image.ImageTask task, CubeImageView imageView) {
    }

    public void onLoadFinish(in.srain.cube.image.ImageTask task, CubeImageView imageView, BitmapDrawable drawable) {
        this.owner.loading = true;
        long elapsed = System.currentTimeMillis() - this.owner.lastScanTime;
        // For example, 300 ms elapsed gives 700 ms and 1500 ms elapsed gives 0, because the max
        // caps the value at zero.
        long delay = Math.max(0L, 1000L - elapsed);
    }

    public void onLoadError(in.srain.cube.image.ImageTask task, CubeImageView imageView, int errorCode) {
    }
}
