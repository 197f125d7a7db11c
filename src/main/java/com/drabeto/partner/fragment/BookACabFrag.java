/*
 * Shows the home screen: it embeds a map fragment centred on the GPS position and wires a ride-now
 * button. Each resume checks stored push data for a pending order and asks the server whether the
 * signed-in user has a trip. A pending order opens one of two dialogs, chosen by the stored ride
 * type. For an active trip, the pickup, drop-off and trip details are written to shared
 * preferences, and then the ViewCliked callback is given id 0. The button, the trip check and the
 * immediate-order dialog all depend on the owner having called setCliked first.
 */
package com.drabeto.partner.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.asynctask.CheckTripAsyncTask;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.dialog.NewOrderDialog;
import com.drabeto.partner.dialog.NewOrderDialogForFuture;
import com.drabeto.partner.gcm.GcmIntentService;
import com.drabeto.partner.locationFinder.GPSTracker;
import com.drabeto.partner.pojo.CheckTripHader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.MarkerData;
import com.drabeto.partner.utils.NetworkUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.List;

public class BookACabFrag extends BaseFragment {
    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;
    /**
     * Built from the GPS strings in setMap and used as the camera target.
     */
    private LatLng latLng;
    private Button btn_ridenow;
    private GoogleMap map;
    private List<Marker> markers;
    /**
     * Empty strings mean no position has been read yet.
     */
    private String stringLatitude = "", stringLongitude = "";
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.book_acab_frag, null);
        // Must run before the header text is set, because injection is what assigns
        // txt_common_header.
        ButterKnife.inject(this, view);
        txt_common_header.setText(getString(R.string.home));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new map fragment is created each time and replaces whatever currently occupies
        // R.id.map.
        final SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment);
        // The transaction is recorded on the child manager's back stack under the map fragment's
        // class name.
        fragmentTransaction.addToBackStack(SupportMapFragment.class.getName());
        fragmentTransaction.commit();

        // getView is non-null here because onCreateView returned the inflated layout.
        btn_ridenow = (Button) getView().findViewById(R.id.btn_ridenow);

        // Give the child map fragment time to attach before configuring it
        btn_ridenow.postDelayed(new Runnable() {
            public void run() {
                // Runs about 100 ms later on the main thread. If the map is still not ready,
                // setMap returns early and nothing retries.
                setMap(mapFragment);
            }
        }, 100);


        btn_ridenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's id to the owner's ViewCliked; this throws if setCliked was
                // never called.
                getCliked().onViewCliked(R.id.btn_ridenow);
            }
        });

    }

    /**
     * Reads a fresh GPS fix, then enables the my-location layer and button and animates the camera
     * to zoom 17, bearing 90 and tilt 30. When no fix is available it shows an alert instead.
     */
    private void setMap(SupportMapFragment mapFragment) {
        getLatLong();
        if (stringLongitude.equalsIgnoreCase("") || stringLongitude.equalsIgnoreCase("")) {
            GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), "Can not get the current location. Please restart the app again.", null);
        } else {
            // The strings come from String.valueOf(double) in getLatLong, so for example "12.5"
            // parses back to 12.5.
            latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            map = mapFragment.getMap();
            // The map is null while the map fragment is not ready yet.
            if (map == null) {
                return;
            }
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(17)
                    .bearing(90)
                    .tilt(30)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // With a connection only the latitude is logged; without one, an alert reports that no
            // network is available.
            if (NetworkUtil.isConnectingToInternet(getActivity())) {
                Log.e("stringLatitude", stringLatitude);
            } else {
                GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.Network_not_available), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending order is recognised only when both the push status and the order id stored in
        // preferences are non-empty.
        if(!DataToPref.getSharedPreferanceData(getActivity(), Constant.PUSHSTUS).equals("") && !DataToPref.getSharedPreferanceData(getActivity(), Constant.ORDERID).equals(""))
        {

                NotificationManager mNotifyMgr = (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
                // Clears the notification the push service posted.
                mNotifyMgr.cancel(GcmIntentService.NOTIFICATION_ID);
                Log.e("ASDASDASD>DF<SD>FSD<F>ASDF<AS<D<SDF::", DataToPref.getSharedPreferanceData(getActivity(), Constant.PUSHSTUS) + DataToPref.getSharedPreferanceData(getActivity(), Constant.ORDERID));
                // The stored id must be a decimal integer string (for example "42" gives 42),
                // otherwise parseInt throws. Neither key is cleared here, so the popup opens again
                // on each resume while both stay set.
                int OrderId = Integer.parseInt(DataToPref.getSharedPreferanceData(getActivity(), Constant.ORDERID));
                openNewOrderPopup(OrderId);


        }


        Gson gson = new Gson();
        String StoreUsre = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");
        // loginData is used without a null check, so a stored user must exist before this fragment
        // resumes.
        LoginData loginData = gson.fromJson(StoreUsre, LoginData.class);
        User user = new User();
        user.setId(loginData.getId());
        // Only the user id is sent; the task delivers the server's trip check result to
        // onTaskComplete.
        new CheckTripAsyncTask(user, new AsyncComplete<CheckTripHader>() {
            @Override
            public void onTaskComplete(CheckTripHader data) {
                // A null result shows the bad-response alert, while a success flag other than "1"
                // or missing trip data does nothing.
                if (data != null) {
                    if (data.getSucess().equalsIgnoreCase("1")) {
                        if (data.getData() != null) {
                            Gson gson = new Gson();
                            MarkerData markerData = new MarkerData();
                            // Coordinates arrive as strings and are parsed to doubles for the
                            // pickup marker.
                            markerData.setLatLng(new LatLng(Double.parseDouble(data.getData().getPickupLattitude()), Double.parseDouble(data.getData().getPickupLongitude())));
                            markerData.setAddress(data.getData().getPickupAddress());
                            markerData.setIcon(R.drawable.pin_red);
                            markerData.setType("PICK UP");
                            // Marker and trip data are stored as JSON so they can be read back
                            // from preferences later.
                            String markerDataString = gson.toJson(markerData, MarkerData.class);
                            DataToPref.setSharedPreferanceData(getActivity(), "user_pickup", markerDataString);

                            // An empty drop-off address saves only a trip record with an empty
                            // distance; any earlier user_dropoff value is left unchanged.
                            if (data.getData().getDropoffAddress().equalsIgnoreCase("")) {
                                TripData tripData = new TripData();
                                tripData.setDistance("");
                                tripData.setTripId(data.getData().getId());
                                String jSonObect = gson.toJson(tripData, TripData.class);
                                DataToPref.setSharedPreferanceData(getActivity(), "user_trip", jSonObect);
                            } else {
                                MarkerData markerData1 = new MarkerData();
                                markerData1.setLatLng(new LatLng(Double.parseDouble(data.getData().getDropoffLattitude()), Double.parseDouble(data.getData().getDropoffLongitude())));
                                markerData1.setAddress(data.getData().getDropoffAddress());
                                markerData1.setIcon(R.drawable.pin_red);
                                markerData1.setType("DROP OFF");
                                String markerData1String = gson.toJson(markerData1, MarkerData.class);
                                DataToPref.setSharedPreferanceData(getActivity(), "user_dropoff", markerData1String);
                                TripData tripData = new TripData();
                                tripData.setDistance(data.getData().getDistance());
                                tripData.setTripId(data.getData().getId());
                                String jSonObect = gson.toJson(tripData, TripData.class);
                                DataToPref.setSharedPreferanceData(getActivity(), "user_trip", jSonObect);

                            }
                            DataToPref.setSharedPreferanceData(getActivity(), Constant.MEMBERID, data.getData().getMemberId());
                            // Id 0 tells the owner that every preference for the active trip has
                            // now been written.
                            getCliked().onViewCliked(0);
                        }
                    }
                } else {
                    GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                }
            }
        }, getActivity()).execute();


    }

    /**
     * Function to set marker
     *
     * @param map
     */
    public void setMarker(GoogleMap map, LatLng latLng) {

        // Adds a red pin with an empty title at the given position; map must not be null.
        map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title(""));

    }


    /**
     * When no location is available or GPSTracker throws, the previous strings are kept, so a
     * failed read after an earlier success reuses the old position.
     */
    public void getLatLong() {
        try {
            GPSTracker gpsTracker = new GPSTracker(getActivity());
            if (gpsTracker.canGetLocation()) {
                // String.valueOf keeps the double's text form, for example 51.5 becomes "51.5".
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
     * The stored ride type is read and cleared at once, so it applies to this popup only. "later"
     * in any letter case opens the future-order dialog, and anything else opens the immediate one.
     */
    public void openNewOrderPopup(int OrderId) {
        Log.e("New order pop up open", "YEH !");
        String rideType= DataToPref.getSharedPreferanceData(getActivity(), Constant.RIDE_TYPE);
        DataToPref.setSharedPreferanceData(getActivity(), Constant.RIDE_TYPE,"");
        if (rideType.equalsIgnoreCase("later")){
            NewOrderDialogForFuture newOrderDialogForFuture = new NewOrderDialogForFuture();

            // The dismiss callback stops the new-order ringtone on MainActivity. The cast sits
            // inside the try, so any other host activity only leads to a logged stack trace.
            newOrderDialogForFuture.createDialog(getActivity(),OrderId,0, new DialogDismiss() {
                @Override
                public void onDismiss() {
                                    try {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.stopNewOrderRingtone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clears the ride type again on dismissal; this branch does not notify the
                    // ViewCliked owner.
                    DataToPref.setSharedPreferanceData(getActivity(), Constant.RIDE_TYPE,"");
                }
            });
        }
        else {
            NewOrderDialog newOrderDialog = new NewOrderDialog();

            newOrderDialog.createDialog(getActivity(),OrderId,0, new DialogDismiss() {
                @Override
                public void onDismiss() {
                        try {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.stopNewOrderRingtone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    // Only the immediate-order path reports id 0 to the owner after the dialog is
                    // dismissed.
                    getCliked().onViewCliked(0);
                }
            });
        }






    }


}
