/*
 * Stand-in for Google Play services' Marker: a pin kept in its map's list until removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Adds itself to the given list as it is built, through a public constructor that Google Play
 * services' Marker does not offer.
 */
public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        owner.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void remove() {
        owner.remove(this);
    }
}
