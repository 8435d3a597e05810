package com.test.teppo.flyandcatch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store, which Robolectric lacks: its gallery images are content URIs of files
 * in the cache folder's gallery/, and a scan answers with the file's own URI.
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * Registers under the media store's own authority, so the app's resolver calls on MediaStore
     * URIs, its scan call included, land here. Robolectric drops providers between tests, so each
     * test installs it again.
     */
    static void install() {
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The content URI under which the gallery hands out a picked image. */
    static Uri galleryUri(String name) {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(name).build();
    }

    /**
     * Only the last segment counts: a URI ending in picked.png maps to cache/gallery/picked.png.
     */
    private File file(Uri uri) {
        return new File(new File(getContext().getCacheDir(), "gallery"), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Read-only whatever mode asks. A name with no file behind it throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A row count: 1 when the file went, 0 when there was none.
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
