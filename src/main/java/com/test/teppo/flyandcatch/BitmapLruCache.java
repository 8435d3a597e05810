/*
 * LRU cache of bitmaps keyed by strings, with its capacity counted in kilobytes and each entry
 * weighed by the memory of its pixels.
 */
package com.test.teppo.flyandcatch;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache
{
	final BitmapCache cache;

	BitmapLruCache(BitmapCache bc, int maxSizeKb)
	{
		// Construct custom LruCache
		super(maxSizeKb);
		this.cache = bc;
	}

	// Override default sizeOf-method
	@Override
	protected int sizeOf(Object k, Object v)
	{
		// Keys must be Strings and values Bitmaps, or these casts throw a ClassCastException.
		return bitmapSizeKb((String) k, (Bitmap) v);
	}

	protected int bitmapSizeKb(String key, Bitmap bitmap)
	{
		// Below API 12 getByteCount is unavailable, so row bytes times height gives the size
		// instead; for example, 100x100 pixels at 4 bytes each is 40000 bytes, counted as 39 KB.
		return Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() / 1024 :
				(bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}
}
