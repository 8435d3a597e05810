package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Google Maps' Marker (Maps is not served here): a marker on the stand-in map.
 */
public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    /**
     * Fixed at creation; the Maps Marker also has setDraggable.
     */
    private final boolean draggable;

    /** Made by GoogleMap.addMarker, which hands in its list of markers. */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.draggable = options.draggable;
        map.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        map.remove(this);
    }
}
