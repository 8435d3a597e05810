package com.test.teppo.flyandcatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

// task to load bitmaps from uris in the background
class ImageLoadTask extends AsyncTask<Uri, Void, Bitmap> {

    // listener to the loader
    final PlaceListAdapter loader;
    // weak reference to image view
    private final WeakReference imageViewRef;

    // constructor to set the loader and the imageview reference
    public ImageLoadTask(PlaceListAdapter place, ImageView image) {
        loader = place;
        // A weak reference lets the image view be collected if the row goes away before loading
        // finishes.
        imageViewRef = new WeakReference(image);
    }

    // method to load bitmap in background from uri if it exists
    // returns bitmap to caller
    protected Bitmap loadBitmap(Uri... params) {
        Bitmap bitmap = null;
        Uri uri = params[0];
        Context context = null;
        try {
            context = loader.activity;
            UriBitmapDecoder dec = new UriBitmapDecoder();
            // Decodes at the adapter's icon size in both dimensions to avoid loading the full
            // image.
            bitmap = dec.loadSampledBitmap(uri, loader.iconSizePx, loader.iconSizePx, context);
            // Caches under the uri string so later binds of the same uri can skip decoding.
            loader.imageCache.put(params[0].toString(), bitmap);
        } catch (IOException e) {
            // do nothing, uri was invalid
        }
        // Returns null when decoding failed, and onPostExecute then passes null to setBitmap.
        return bitmap;
    }

    // method to set bitmap to post execute control
    protected void setBitmap(Bitmap image) {
        // use reference to determine is bitmap should be loaded
        if (imageViewRef != null) {
            // The view may already be collected, in which case get returns null.
            ImageView imageView = (ImageView)imageViewRef.get();
            ImageLoadTask bitmapWorkerTask = PlaceListAdapter.getTaskFromView(imageView);
            // If this was the view's current task, set the bitmap
            if (this == bitmapWorkerTask) {
                imageView.setImageBitmap(image);
            }
        }
    }


    @Override
    // override doInBackground to load bitmap inside the task
    protected Bitmap doInBackground(Uri... params) {
        // Only the first uri in params is used.
        return loadBitmap(params);
    }

    @Override
    // override to use the bitmap created in doInBackGround()
    protected void onPostExecute(Bitmap result) {
        setBitmap(result);
    }
}
