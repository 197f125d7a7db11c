/*
 * Runs the driver's trip screen: a map with driver, member, pickup and drop-off pins and a route,
 * plus buttons that move the trip through arrived, picked up and dropped off, each confirmed by
 * the server and saved in preferences as "p" or "d" for rebuilt views. Trip, driver and marker
 * data come as JSON from preferences; map, trip id and member id are set only in setMap, posted
 * 500 ms after onActivityCreated. Member positions arrive as broadcasts between onResume and
 * onPause, and a handler loop redraws the driver pin every 3 s. After pickup, MyLocationGetter
 * sums travelled distance for the drop-off request.
 */
package com.drabeto.partner.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.DriverArivvedAsyncTask;
import com.drabeto.partner.asynctask.DriverPickedUpAsyncTask;
import com.drabeto.partner.asynctask.DropOffAsyncTask;
import com.drabeto.partner.asynctask.TripDtailsAsyncTask;
import com.drabeto.partner.customClassForFont.CustomButton;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.locationFinder.GPSTracker;
import com.drabeto.partner.pojo.DriverArrivedHader;
import com.drabeto.partner.pojo.DriverPickupHader;
import com.drabeto.partner.pojo.DropOffHeader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.TripDetailsData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.route.Route;
import com.drabeto.partner.route.Routing;
import com.drabeto.partner.route.RoutingListener;
import com.drabeto.partner.service.MemberLocationService;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.LocationGetter;
import com.drabeto.partner.utils.MarkerData;
import com.drabeto.partner.utils.NetworkUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements RoutingListener so the Routing requests started in setMap and UpdateUserLatLan report
 * back to onRoutingSuccess, which draws the route.
 */
public class TrackRideFrag extends BaseFragment implements RoutingListener {

    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;

    @InjectView(R.id.btn_dropoff)
    Button btn_dropoff;

    @InjectView(R.id.btn_arrived)
    Button btn_arrived;

    @InjectView(R.id.btn_pickup)
    Button btn_pickup;

    @InjectView(R.id.btn_call)
    CustomButton btnCall;

    /**
     * driverID comes from the stored login in onActivityCreated and memberId from the stored trip
     * in setMap; the arrived and pickup requests send both, so they are null until those have run.
     */
    String memberId, driverID;

    /**
     * Stays null until setMap gets a location, so the receiver ignores member positions until
     * then.
     */
    private GoogleMap map;

    /**
     * Hold the last pin added for the member and for the driver; updates remove that pin and add a
     * new one rather than moving it.
     */
    Marker memberMarker;
    Marker driverMarker;

    /**
     * Latest position as text from getLatLong; "" means no position has been read yet, which
     * setMap and the drop-off handler test for.
     */
    private String stringLatitude = "", stringLongitude = "";

    private LatLng latLng;

    /**
     * Pickup and drop-off points parsed in setMap from the "user_pickup" and "user_dropoff"
     * preferences and reused when UpdateUserLatLan redraws the map.
     */
    private MarkerData markerDataPickup;
    private MarkerData markerDataDropOff;
    /**
     * Receives member positions as "lat" and "lon" string extras; it is registered in onResume for
     * the action the service sends and unregistered in onPause.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (context != null && broadcastReceiver != null && map != null && tripDetailsMemberData != null) {

                Log.e("in Receiver==>", "Yes");
                String lat = intent.getStringExtra("lat");
                String lon = intent.getStringExtra("lon");

                Log.e("data==>", "data" + lat + "  " + lon);


                // This needs map and tripDetailsMemberData, which are set in setMap about 500 ms
                // after the activity is created; until then a position is skipped.
                if (memberMarker == null) {
                    // The string extras are parsed into a point, and the pin title is the member
                    // name from the stored member data.
                    memberMarker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_member))
                            .title(tripDetailsMemberData.getName()));
                } else {

                    // Removing and re-adding puts the pin at the new point while keeping one
                    // member pin from this path.
                    memberMarker.remove();
                    memberMarker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_member))
                            .title(tripDetailsMemberData.getName()));
                }
            }

        }
    };
    /**
     * The driver pin loop: runnable reposts itself on handler every 3 s, and onDestroy removes it
     * to end the loop.
     */
    Runnable runnable;
    Handler handler;
    /**
     * Member data read from the MEMBERDATA preference in setMap; its name titles each member pin
     * and, while null, it blocks the receiver.
     */
    TripDetailsMemberData tripDetailsMemberData;
    TripDetailsHeader tripDetailsHeader;
    private Intent intentService, intentBroadcast;
    LatLng latLngDriver;
    private TripData tripData;
    private static final String NEWLINE = System.getProperty("line.separator");
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private MyLocationGetter locationGetter;
    private LocationManager locationManager;
    private LocationProvider locationProviderGPS;
    private LocationProvider locationProviderNETWORK;
    /**
     * Passed to MyLocationGetter as its minimum update distance and also used as the smallest step
     * that counts towards totalDistance.
     */
    private static final int MIN_DIST_TO_DRAWN_POSITION = 20;
    GPSTracker gpsTracker;
    /**
     * tripId is "" until setMap reads the stored trip; UpdateUserLatLan reads it when its delayed
     * task runs, not when it is scheduled. strFinalDropOffLocation is filled by
     * callDropOffLocation.
     */
    String tripId = "", strFinalDropOffLocation = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates without a parent; the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.track_ride_frag, null);
        // Binding must happen before any field below is touched; the drop-off listener is set by
        // hand after it, as the binder sets none for that button.
        ButterKnife.inject(this, rootView);
        /*****************************
         * Initialize location finder*
         ********************************/

        gpsTracker = new GPSTracker(getActivity());

        txt_common_header.setText("TRACK RIDE");
        // Drop-off stops distance tracking so totalDistance is final, looks up the address of the
        // current position, stores the distance, then sends trip, member, driver, drop-off point
        // and distance to the server.
        btn_dropoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (locationGetter != null)
                        locationGetter.stopUpdatingLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs synchronously and must come before setDropoff_address. If there is no
                // fix or no address is found, strFinalDropOffLocation keeps its earlier value,
                // which is "" if it was never set.
                if (!stringLatitude.equals(""))
                    callDropOffLocation(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

                DataToPref.setSharedPreferanceData(getActivity(), Constant.CALCULATED_TRAVELLED_DISTANCE, "");
                // Distance is stored and sent in the same form: totalDistance / 1000 with two
                // decimals under Locale.US, so the separator is a dot whatever the device locale;
                // 12345.6 gives "12.35".
                DataToPref.setSharedPreferanceData(getActivity(), Constant.CALCULATED_TRAVELLED_DISTANCE, String.format(Locale.US, "%.2f", totalDistance / 1000));
                Gson gson = new Gson();

                // The trip id is read again from the stored trip JSON here rather than taken from
                // tripId.
                String stringTripdata = DataToPref.getSharedPreferanceData(getActivity(), Constant.STORED_TRIP);
                TripDetailsHeader tripDetailsHeader = gson.fromJson(stringTripdata, TripDetailsHeader.class);
                TripDetailsData tripDetailsData = tripDetailsHeader.getData();

                User user = new User();
                user.setTrip_id(tripDetailsData.getId());
                // Member id comes from the MEMBERID preference and driver id from the stored
                // login, not from the memberId and driverID fields.
                user.setMember_id(DataToPref.getSharedPreferanceData(getActivity(), Constant.MEMBERID));

                String strredUser = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");
                LoginData loginData = gson.fromJson(strredUser, LoginData.class);

                user.setDriver_id(loginData.getId());
                user.setDropoff_address(strFinalDropOffLocation);
                user.setDropoff_lattitude(stringLatitude);
                user.setDropoff_longitude(stringLongitude);
                Log.e("DriverId ::><><><><>", "" + user.getDriver_id());
                user.setDistance(String.format(Locale.US, "%.2f", totalDistance / 1000));
                // On success "1" the ride state is cleared, the receipt saved and the host told
                // with code 1; a failed result shows the server message and a null one a generic
                // bad-response alert.
                new DropOffAsyncTask(user, new AsyncComplete<DropOffHeader>() {
                    @Override
                    public void onTaskComplete(DropOffHeader response) {
                        if (response != null) {
                            if (response.getSucess().equalsIgnoreCase("1")) {
                                // Clearing DRIVERAPSTATUS means a later view of this screen starts
                                // with the layout's default buttons.
                                DataToPref.setSharedPreferanceData(getActivity(), Constant.CALCULATED_TRAVELLED_DISTANCE, "");
                                DataToPref.setSharedPreferanceData(getActivity(), Constant.ISINRIDE, "");
                                DataToPref.setSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS, "");
                                Gson gson = new Gson();
                                String dropOffData = gson.toJson(response.getData());
                                // The receipt is kept as JSON under RECEIPT_DATA for the screen
                                // the host opens next.
                                DataToPref.setSharedPreferanceData(getActivity(), Constant.RECEIPT_DATA, dropOffData);
                                getCliked().onViewCliked(1);
                            } else {
                                GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), response.getMsg(), null);
                            }
                        } else {
                            GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                        }
                    }
                }, getActivity()).execute();
            }
        });

        // Schedules one trip refresh a minute from now; it does not repeat.
        UpdateUserLatLan();


        // Restore the button for the saved step, and after pickup the distance tracking unless
        // this fragment still runs it. Any other value, including "", leaves the layout's default
        // buttons.
        if (DataToPref.getSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS).equalsIgnoreCase("p")) {
            btn_arrived.setVisibility(View.GONE);
            btn_pickup.setVisibility(View.VISIBLE);
        } else if (DataToPref.getSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS).equalsIgnoreCase("d")) {
            btn_arrived.setVisibility(View.GONE);
            btn_dropoff.setVisibility(View.VISIBLE);
            // onCreateView can run again for the same fragment instance, and this null check keeps
            // a second getter from being made.
            if (locationGetter == null) {
                InitializeDistanceFuncationality();
                // Arguments are a minimum time of 2, the minimum distance of 20, and the network
                // and GPS providers just looked up by InitializeDistanceFuncationality; those
                // fields must be set first.
                locationGetter = new MyLocationGetter(getActivity(), locationManager, 2, MIN_DIST_TO_DRAWN_POSITION, locationProviderNETWORK, locationProviderGPS);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String strLoginData = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");

        Gson mGson = new Gson();
        LoginData loginData = mGson.fromJson(strLoginData, LoginData.class);
        // driverID is the id from the stored login JSON; the arrived and pickup requests send it.
        driverID = loginData.getId();

        /*****************************
         * replace map
         ********************************/

        final SupportMapFragment mapFragment = new SupportMapFragment();

        // The map fragment is put into the map3 container through the child fragment manager and
        // on its back stack.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map3, mapFragment);
        transaction.addToBackStack(SupportMapFragment.class.getName());
        // commit is asynchronous, so the map fragment is not attached yet; setMap is posted 500 ms
        // later to give it time.
        transaction.commit();

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMap(mapFragment);
            }
        }, 500);
    }

    /**
     * Needs a location: without one it returns at once, leaving map null and tripId, memberId and
     * the member data unset. With one it starts the driver pin loop, reads the trip ids, draws
     * pickup, drop-off, route and member pins and fits the camera to them.
     */
    private void setMap(final SupportMapFragment mapFragment) {


        getLatLong();
        if (!stringLongitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {


            latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

            map = mapFragment.getMap();

            // Each run rereads the position and replaces the driver pin, then reposts itself;
            // removing pending callbacks first keeps a single copy queued. The first driver pin
            // appears 3 s after setMap.
            runnable = new Runnable() {
                @Override
                public void run() {

                    // If no new position is read, the previous strings stay, so the pin is redrawn
                    // at the last known point.
                    getLatLong();
                    latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

                    if (driverMarker == null) {
                        driverMarker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_driver)).position(latLng));

                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3000);

                    } else {
                        // Replacing rather than moving also brings the driver pin back after
                        // UpdateUserLatLan clears the map.
                        driverMarker.remove();
                        driverMarker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_driver)).position(latLng));
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3000);

                    }
                }
            };

            handler = new Handler();
            handler.postDelayed(runnable, 3000);

            Gson gson = new Gson();
            String stringTripdata = DataToPref.getSharedPreferanceData(getActivity(), Constant.STORED_TRIP);
            tripDetailsHeader = gson.fromJson(stringTripdata, TripDetailsHeader.class);

            // Concatenating with "" turns the ids into the strings sent by the arrived and pickup
            // requests.
            tripId = "" + tripDetailsHeader.getData().getId();
            memberId = "" + tripDetailsHeader.getMemberData().getId();


            // Without stored pickup data the screen shows an error and draws nothing more; member
            // data is then never read, so the receiver keeps ignoring broadcasts.
            if (DataToPref.getSharedPreferanceData(getActivity(), "user_pickup").equalsIgnoreCase(""))
                GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), "Something went Wrong, please restart application", null);
            else {


                String strLoginData = DataToPref.getSharedPreferanceData(getActivity(), "user_pickup");

                Gson mGson = new Gson();
                markerDataPickup = mGson.fromJson(strLoginData, MarkerData.class);


                String strDropOffData = DataToPref.getSharedPreferanceData(getActivity(), "user_dropoff");

                Gson mGsonDropOff = new Gson();
                markerDataDropOff = mGsonDropOff.fromJson(strDropOffData, MarkerData.class);


                // Pickup is red and drop-off green; the drop-off pin and the route need a
                // non-empty drop-off address.
                setMarker(map, markerDataPickup.getLatLng(), R.drawable.pin_red, markerDataPickup.getAddress());

                if (!(markerDataDropOff == null) && !markerDataDropOff.getAddress().equalsIgnoreCase("")) {

                    setMarker(map, markerDataDropOff.getLatLng(), R.drawable.pin_green, markerDataDropOff.getAddress());

                    Routing routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    // The route is requested from pickup to drop-off; the result arrives later in
                    // onRoutingSuccess.
                    routing.execute(markerDataPickup.getLatLng(), markerDataDropOff.getLatLng());

                }


                // This member data both places the first member pin and lets the receiver start
                // moving it.
                tripDetailsMemberData = gson.fromJson(DataToPref.getSharedPreferanceData(getActivity(), Constant.MEMBERDATA), TripDetailsMemberData.class);

                memberMarker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(tripDetailsMemberData.getLattitude()), Double.parseDouble(tripDetailsMemberData.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_member))
                        .title(tripDetailsMemberData.getName()));


                // The bounds cover pickup, drop-off when parsed, the driver and the member, so all
                // pins fit on screen.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                //the include method will calculate the min and max bound.
                builder.include(markerDataPickup.getLatLng());
                // The drop-off point enters the bounds even when its address is empty, though then
                // no pin was drawn for it.
                if (markerDataDropOff != null)
                    builder.include(markerDataDropOff.getLatLng());

                builder.include(latLng);
                builder.include(new LatLng(Double.parseDouble(tripDetailsMemberData.getLattitude()), Double.parseDouble(tripDetailsMemberData.getLongitude())));

                LatLngBounds bounds = builder.build();

                int width = 80;
                // Padding is 80 * 0.5 = 40 pixels around the bounds.
                int padding = (int) (width * 0.5);

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                map.animateCamera(cu);
            }
            if (NetworkUtil.isConnectingToInternet(getActivity()))
                Log.e("stringLatitude", stringLatitude);

        }

    }

    /**
     * One delayed refresh a minute after the view is made: it fetches trip details for tripId and,
     * on any non-null response, redraws pickup, drop-off, route and a fresh member pin from the
     * response.
     */
    public void UpdateUserLatLan() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                User userUpdate = new User();
                userUpdate.setTrip_id(tripId);
                new TripDtailsAsyncTask(userUpdate, new AsyncComplete<TripDetailsHeader>() {
                    @Override
                    public void onTaskComplete(TripDetailsHeader response) {
                        if (response != null) {


                            // clear removes every marker and polyline, including the driver pin
                            // and route, so pins and route are drawn again here; the driver pin
                            // returns on the next loop tick.
                            map.clear();

                            setMarker(map, markerDataPickup.getLatLng(), R.drawable.pin_red, markerDataPickup.getAddress());

                            if (markerDataDropOff != null && (markerDataDropOff.getAddress() != null) && !markerDataDropOff.getAddress().equalsIgnoreCase("")) {

                                setMarker(map, markerDataDropOff.getLatLng(), R.drawable.pin_green, markerDataDropOff.getAddress());

                                Routing routing = new Routing(Routing.TravelMode.DRIVING);
                                routing.registerListener(TrackRideFrag.this);
                                routing.execute(markerDataPickup.getLatLng(), markerDataDropOff.getLatLng());

                            }

                            // memberMarker points to this pin, so the next member position
                            // replaces it.
                            memberMarker = map.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(response.getMemberData().getLattitude()), Double.parseDouble(response.getMemberData().getLongitude())))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_member))
                                    .title(response.getMemberData().getName()));

                        }

                    }
                }, getActivity()).execute();

            }
        }, 60000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is started each time the screen resumes and stopped in onPause, and the
        // receiver follows the same span, so member positions are received only while resumed.
        intentService = new Intent(getActivity(), MemberLocationService.class);
        getActivity().startService(intentService);
        // The filter's action string must match the action the service broadcasts with.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("MemberLocationServiceWithAsyncTask"));

        Handler mHandler = new Handler();
        // Rereads the position 100 ms after resuming so the strings hold a recent value.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLatLong();
            }
        }, 100);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering pairs with the registration in onResume, keeping each resume and pause
        // balanced.
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        if (intentService != null)
            getActivity().stopService(intentService);
    }

    /**
     * The driver pin loop and the distance tracking end with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (locationGetter != null)
            locationGetter.stopUpdatingLocation();
    }

    /**
     * The marker is not kept, so only map.clear removes these pins; the title is set on the marker
     * returned by addMarker.
     */
    public void setMarker(GoogleMap map, LatLng latLng, int id, String title) {

        map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(id)))
                .setTitle(title);
    }

    /**
     * Makes a new GPSTracker each call and copies its latitude and longitude into the strings only
     * when it can get a location; otherwise the old values, "" at first, remain. Exceptions are
     * printed and ignored.
     */
    public void getLatLong() {


        try {

            final GPSTracker gpsTracker = new GPSTracker(getActivity());

            if (gpsTracker.canGetLocation()) {
                stringLatitude = String.valueOf(gpsTracker.latitude);
                stringLongitude = String.valueOf(gpsTracker.longitude);

                Log.e("Current Latitude==>", stringLatitude);
                Log.e("Current Longitude==>", stringLongitude);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A failed route leaves the map without a route line.
     */
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Copies the route points into a new line with a fixed colour and width 6; each success adds
     * another line, which only map.clear removes.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {

        PolylineOptions polyoptions = new PolylineOptions();
        polyoptions.color(Color.parseColor("#00B7FF"));
        polyoptions.width(6);
        polyoptions.addAll(mPolyOptions.getPoints());
        map.addPolyline(polyoptions);

    }

    /**
     * Tells the server the driver has arrived, with member, driver and trip ids; on "1" it swaps
     * to the pickup button and saves "p" so a rebuilt view shows pickup too.
     */
    @OnClick(R.id.btn_arrived)
    public void btn_arrivedCall() {

        User user = new User();
        user.setMember_id(memberId);
        user.setId(driverID);
        user.setTrip_id(tripId);

        new DriverArivvedAsyncTask(user, new AsyncComplete<DriverArrivedHader>() {
            @Override
            public void onTaskComplete(DriverArrivedHader response) {
                if (response != null) {
                    if (response.getSucess().equalsIgnoreCase("1")) {
                        btn_arrived.setVisibility(View.GONE);
                        btn_pickup.setVisibility(View.VISIBLE);
                        DataToPref.setSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS, "p");
                    } else {
                        GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), response.getMsg(), null);
                    }
                } else {
                    GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                }
            }
        }, getActivity()).execute();

    }

    /**
     * Marks the member as picked up. On success it saves "d" and shows drop-off. Distance tracking
     * starts from this success path, or again when the screen is made anew after pickup.
     */
    @OnClick(R.id.btn_pickup)
    public void btn_pickUp() {

        User user = new User();
        user.setMember_id(memberId);
        user.setId(driverID);
        user.setTrip_id(tripId);
        new DriverPickedUpAsyncTask(user, new AsyncComplete<DriverPickupHader>() {
            @Override
            public void onTaskComplete(DriverPickupHader response) {
                if (response != null) {
                    if (response.getSucess().equalsIgnoreCase("1")) {

                        btn_pickup.setVisibility(View.GONE);
                        btn_dropoff.setVisibility(View.VISIBLE);
                        DataToPref.setSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS, "d");
                        // Must run before the getter is made, since it sets the provider fields
                        // passed to the getter.
                        InitializeDistanceFuncationality();
                        locationGetter = new MyLocationGetter(getActivity(), locationManager, 2, MIN_DIST_TO_DRAWN_POSITION, locationProviderNETWORK, locationProviderGPS);

                    } else {
                        GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), response.getMsg(), null);
                    }
                } else {
                    GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                }
            }
        }, getActivity()).execute();
    }


    /**
     * Phone number and name come from preferences; callClient shows them before dialling.
     */
    @OnClick(R.id.btn_call)
    public void btn_call() {

        String phone_number_client = DataToPref.getSharedPreferanceData(getActivity(), Constant.MEMBER_PHONE_NUMBER);
        String member_Name = DataToPref.getSharedPreferanceData(getActivity(), Constant.MEMBER_NAME_FOR_CALL);
        callClient(getActivity(), phone_number_client, "Call Customer", member_Name);
    }

    /**
     * Shows the cancel notice; dismissing it tells the host with code 2, the same code the cancel
     * dialog's OK uses.
     */
    public void openRideCancelledPopup() {
        Log.e("New order pop up open", "YEH !");
        GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.your_ride_has_cancel),
                new DialogDismiss() {

                    @Override
                    public void onDismiss() {
                        getCliked().onViewCliked(2);
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so only OK closes it; OK dismisses and tells the host with
     * code 2.
     */
    public void showCancleRideDialog(Context context, String title, String description) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.custom_alert_dialog);

        Button btnOk;
        TextView txtTitle, txtDescription;
        txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtDescription = (TextView) dialog.findViewById(R.id.txt_description);
        txtTitle.setText(getString(R.string.app_name));
        txtDescription.setText(description);

        /**
         * on perform button ok click
         */
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(getResources().getString(R.string.ok));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                getCliked().onViewCliked(2);

            }
        });

        dialog.show();

    }

    /**
     * Confirms before dialling: the dialog cannot be cancelled, so only OK or CANCEL closes it. OK
     * opens the dialer with the trimmed, encoded number; ACTION_DIAL fills in the number without
     * placing the call.
     */
    public void callClient(final Context context, final String phone_number_client, String title, String description) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.call_layout);

        Button btnOk;
        Button btnCancel;
        TextView txtTitle, txtDescription;
        txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtDescription = (TextView) dialog.findViewById(R.id.txt_description);
        txtTitle.setText(title);
        txtDescription.setText(description + "\n" + phone_number_client);

        /**
         * on perform button ok click
         */
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setText("CANCEL");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // An empty number, or any failure to start the dialer, ends in the same alert.
                    if (!phone_number_client.equalsIgnoreCase("")) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(phone_number_client.trim())));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    } else {
                        GenralStaticAlerDialog.createDialog(context, getString(R.string.app_name), "Can not call to this client.", null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    GenralStaticAlerDialog.createDialog(context, getString(R.string.app_name), "Can not call to this client.", null);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Distance tracker made after pickup; the base class hands locations to
     * onBetterLocationObtained, and the last point and running total live in the fragment fields
     * below.
     */
    private class MyLocationGetter extends LocationGetter {
        public MyLocationGetter(final Context context, final LocationManager locationManager,
                                final int minTime, final int minDistance,
                                final LocationProvider... locationProviders) {
            super(locationManager, minTime, minDistance, locationProviders);
        }


        @Override
        public void onBetterLocationObtained(final Location location) {
            final LatLng newPoint = new LatLng(location.getLatitude(), location.getLongitude());

            float dis = AlertUtils.distance(lastPoint, newPoint);
            // distanceInString keeps every step as text, such as "0+3.5+25.1", whether or not it
            // counted.
            distanceInString = distanceInString + "+" + dis;

            // small steps are ignored so GPS jitter does not add up
            if (dis >= MIN_DIST_TO_DRAWN_POSITION) {
                totalDistance = totalDistance + dis;
            }
            // The last point moves on every location, even skipped steps, so fifteen steps of 10
            // add nothing, while steps of 5, 30 and 12 add only 30.
            lastPoint = newPoint;


        }
    }

    /**
     * Running state of MyLocationGetter: totalDistance sums the counted steps and is divided by
     * 1000 for the drop-off request; lastPoint is null until the first location.
     */
    String distanceInString = "0";

    public float totalDistance = 0;
    LatLng lastPoint = null;
    String totalDistanceInMiles = "0";

    /**
     * Divides the input by 1000, multiplies by 0.621371192 and rounds to two places: 5000 gives 5
     * * 0.621371192 = 3.1069, returned as "3.11". Zero or less returns "0.0".
     */
    private String getKMtoMiles(double distance) {
        if (distance > 0.00) {
            double mile = 0.621371192;
            double data = distance / 1000;
            double distanceInMiles = data * mile;
            distanceInMiles = Math.round(distanceInMiles * 100);
            distanceInMiles = distanceInMiles / 100;

            return (distanceInMiles) + "";
        } else {
            return 0.0 + "";
        }

    }

    public void InitializeDistanceFuncationality() {
        // Sets the manager and both provider fields read by the MyLocationGetter constructor, so
        // it must run before a getter is made.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationProviderGPS = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        locationProviderNETWORK = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        // At most one alert is shown, for the first matching case; with both providers enabled
        // none is. Callers still create the getter after an alert.
        if (locationProviderGPS == null && locationProviderNETWORK == null) {
            gpsTracker.showSettingsAlert("ERROR", "No GPS or Network availability.", "no");

        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            gpsTracker.showSettingsAlert("ERROR", "GPS and Network disabled", "no");
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsTracker.showSettingsAlert("ERROR", "GPS disabled", "no");
        } else if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            gpsTracker.showSettingsAlert("ERROR", "Network disabled", "no");
        }
    }

    public void callDropOffLocation(double currentLatitude, double currentLongitude) {
        try {
            // The Geocoder lookup runs on the calling thread, here the drop-off click, and asks
            // for one address.
            Geocoder geo = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(currentLatitude, currentLongitude, 1);
            // the geocoder may find no address for the point
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            Log.e("city ", "" + city);
            // The result joins address line, city, state and country with ", "; on IOException the
            // field keeps its earlier value.
            strFinalDropOffLocation = address + ", " + city + ", " + state + ", " + country;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
