package com.drabeto.partner.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A route of the directions reply: the points of its overview line.
 */
public class Route {

    private final List<LatLng> points;

    public Route(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
