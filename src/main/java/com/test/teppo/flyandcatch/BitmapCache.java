/*
 * Keeps decoded bitmaps in a memory-bounded LRU cache keyed by URI string. The cache field is
 * static, so every instance uses whichever cache the last sized constructor created.
 */
package com.test.teppo.flyandcatch;

import android.graphics.Bitmap;

public class BitmapCache {

    private static android.support.v4.util.LruCache cache;

    public BitmapCache() {
    }

    public BitmapCache(int divider) {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // The budget is a fraction of the heap limit in kilobytes: a 65536 KB limit with a divider
        // of 8 gives 8192.
        final int cacheSize = maxMemory / divider;
        cache = new BitmapLruCache(this, cacheSize);
    }

    public Bitmap get(String uri) {
        return (Bitmap) cache.get(uri);
    }

    /**
     * The first bitmap stored for a URI is kept; a later put with the same key is ignored.
     */
    public void put(String uri, Bitmap image) {
        if (get(uri) == null) {
            cache.put(uri, image);
        }
    }
}
