package com.test.teppo.flyandcatch;

/**
 * Marker interface; the adapter's context must implement it or instantiateItem fails.
 */
public interface PhotoViewHost {
// Interface host for adapter
}
