/*
 * Stand-in for Google Play services' GoogleMap. It renders nothing: it keeps what the app draws
 * (markers, polylines, the camera's target) so that a run can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, polylines and the camera target in memory instead of drawing them, unlike Google
 * Play services; setMyLocationEnabled does nothing here.
 */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget;

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
