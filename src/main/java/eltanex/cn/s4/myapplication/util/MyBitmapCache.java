/*
 * Volley image cache backed by one in-memory LRU. Because the field is static, every instance
 * shares the same cache.
 */
package eltanex.cn.s4.myapplication.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class MyBitmapCache implements ImageLoader.ImageCache {
    /**
     * Capacity is one eighth of the maximum heap, in KB. sizeOf also returns KB, so the units
     * match; a 64 MB heap gives 8192 KB.
     */
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
