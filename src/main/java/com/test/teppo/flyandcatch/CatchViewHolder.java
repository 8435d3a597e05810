package com.test.teppo.flyandcatch;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

// class for holding list item view attributes
class CatchViewHolder {
    // textviews for title and subtitle
    public TextView titleView;
    /**
     * Holding found views avoids repeated lookups when list rows are recycled.
     */
    public TextView subtitleView;
    // imageview for item image
    public ImageView imageView;
    // uri of item image
    public Uri imageUri;
}
