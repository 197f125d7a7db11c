/*
 * As an AsyncTask, onPreExecute tells each registered listener it has started, doInBackground
 * fetches and parses the directions JSON off the main thread, and onPostExecute reports to each
 * listener on the main thread. A null Route from the background step means failure, so every error
 * path returns null. Register listeners before execute().
 */
package com.drabeto.partner.route;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the directions service for the route between two points and hands its line to the
 * listeners. The service is set by the system property partner.directions.
 */
public class Routing extends AsyncTask<LatLng, Void, Route> {

    /**
     * Read once at class load; without the property the default URL applies.
     */
    public static final String DIRECTIONS_URL = System.getProperty("partner.directions",
            "http://maps.googleapis.com/maps/api/directions/json");

    public enum TravelMode {
        DRIVING
    }

    private final TravelMode travelMode;
    private final List<RoutingListener> listeners = new ArrayList<RoutingListener>();

    public Routing(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public void registerListener(RoutingListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingStart();
        }
    }

    @Override
    protected Route doInBackground(LatLng... points) {
        try {
            // Needs two points, origin first; fewer throw on indexing and end as failure. DRIVING
            // gives mode=driving.
            String url = DIRECTIONS_URL + "?origin=" + points[0].latitude + "," + points[0].longitude
                    + "&destination=" + points[1].latitude + "," + points[1].longitude
                    + "&mode=" + travelMode.name().toLowerCase();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            // A reply whose status is not OK yields failure without an exception.
            if (!"OK".equals(reply.optString("status"))) {
                return null;
            }
            // Only the first route's overview line is decoded.
            String line = reply.getJSONArray("routes").getJSONObject(0).getJSONObject("overview_polyline").getString("points");
            return new Route(decode(line));
        } catch (Exception e) {
            Log.e("Routing", "no route: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Route route) {
        for (RoutingListener listener : listeners) {
            if (route == null) {
                listener.onRoutingFailure();
            } else {
                listener.onRoutingSuccess(new PolylineOptions().addAll(route.getPoints()), route);
            }
        }
    }

    /**
     * Decodes an encoded polyline: each value is a zig-zag varint in 5-bit groups offset by 63,
     * the points as deltas of 1e-5 degrees.
     */
    static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;
        // A truncated string makes charAt throw; inside doInBackground that is reported as a
        // failure.
        while (index < encoded.length()) {
            int[] deltas = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Example: 'A' is 65, so b = 2, which is below 0x20 and so the last group;
                    // result 2 decodes to a delta of +1.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // A set low bit means negative: result 3 gives ~1 = -2.
                deltas[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += deltas[0];
            lng += deltas[1];
            // Running sums in 1e-5 degree units; dividing by 1e5 gives degrees, so 1 becomes
            // 0.00001.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
