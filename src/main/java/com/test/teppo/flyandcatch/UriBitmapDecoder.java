package com.test.teppo.flyandcatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class UriBitmapDecoder
{
	private int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw image size
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Only downsample when either side exceeds the request; otherwise the sample size stays 1.
		if (height > reqHeight || width > reqWidth)
		{

			// Halving first keeps the result at least as large as requested, e.g. 2000x1000 asked
			// for 300x300 gives inSampleSize 2, decoding to 1000x500.
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public Bitmap loadSampledBitmap(Uri uri, int reqWidth, int reqHeight, Context context) throws IOException
	{
		// Load raw dimensions
		InputStream is = context.getContentResolver().openInputStream(uri);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so the stream is used up and has to be
		// reopened before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		is.close();

		// Reopen stream
		is = context.getContentResolver().openInputStream(uri);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode image with inSampleSize set
		options.inJustDecodeBounds = false;

		// May return null if the content cannot be decoded.
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		is.close();
		return bm;
	}
}
