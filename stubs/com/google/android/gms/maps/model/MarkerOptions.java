package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions (Maps is not served here): where a new marker goes and
 * whether it can be dragged.
 */
public final class MarkerOptions {

    LatLng position;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
