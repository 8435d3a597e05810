/*
 * Feeds a ViewPager with photo pages built from a vector of URIs, and falls back to a single
 * placeholder image resource when the vector is empty. Each page decodes its image downsampled and
 * wires click and long-press handlers. These report back through the context, which must implement
 * PhotoPagerListener and PhotoViewHost. The adapter stores the caller's vector, not a copy, and
 * addPhoto and removePhoto change it in place.
 */
package com.test.teppo.flyandcatch;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.Vector;

class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

    Context context;
    Vector photos;
    LayoutInflater inflater;
    PhotoPagerListener listener;
    Uri currentUri;
    private PhotoViewHost host;

    public PhotoPagerAdapter(Context context, Vector photos) {
        this.photos = photos;
        this.context = context;
        ensureDefaultUri();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void ensureDefaultUri() {
        if (photos.size() == 0) {
            // Builds an android.resource URI from the placeholder drawable's package, type and
            // entry names, so it decodes like any photo URI. currentUri is set only here, so it is
            // either null or the placeholder.
            currentUri = Uri.parse("android.resource://" + context.getResources().getResourcePackageName(R.drawable.fac_default)
                    + '/' + context.getResources().getResourceTypeName(R.drawable.fac_default)
                    + '/' + context.getResources().getResourceEntryName(R.drawable.fac_default));
            photos.add(0, currentUri);
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // These casts throw ClassCastException if the context does not implement both interfaces.
        listener = (PhotoPagerListener) context;
        host = (PhotoViewHost) context;
        View layout = inflater.inflate(R.layout.pager, container, false);
        ImageView image = (ImageView) layout.findViewById(R.id.imageView);
        UriBitmapDecoder decoder = new UriBitmapDecoder();
        // Elements may be Uri objects or strings, since addPhoto adds strings, so toString
        // followed by parse handles both.
        Uri uri = Uri.parse(photos.get(position).toString());
        try {
            // Decoding is requested at 200 by 100; a failed decode leaves the ImageView empty.
            image.setImageBitmap(decoder.loadSampledBitmap(uri, 200, 100, context));
        } catch (IOException e) {
        }
        container.addView(layout);
        image.setOnClickListener(new PhotoClickListener(this, uri));
        image.setOnLongClickListener(new PhotoLongClickListener(this, position));
        return layout;
    }

    public void notifyPhotoSelected(Uri uri) {
        listener.onPhotoSelected(uri);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires each page's root view to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    /**
     * Adding a real photo drops the placeholder if it is present: [placeholder] plus "a" becomes
     * ["a"].
     */
    public void addPhoto(String uri) {
        photos.add(uri);
        if (photos.contains(currentUri)) {
            photos.remove(currentUri);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are identified by their own root view, which is what instantiateItem returns.
        return view == o;
    }

    public void notifyPhotoLongPressed(int position) {
        listener.onPhotoLongPressed(position);
    }

    /**
     * Removing the last photo puts the placeholder back through ensureDefaultUri.
     */
    public void removePhoto(int position) {
        photos.remove(position);
        ensureDefaultUri();
    }
}
