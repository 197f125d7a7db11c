/*
 * Shows a pop-up with the details of one future ride and lets the driver accept or cancel it.
 * Accepting dismisses the pop-up, asks the server for the trip details, and on a success flag of
 * "1" writes the trip, member, pickup and optional dropoff data to shared preferences before
 * notifying the caller through the ViewCliked listener. The last created dialog is kept in a
 * static field so FutureRideAlertDialogDissmiss can close it from elsewhere.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.TripDtailsAsyncTask;
import com.drabeto.partner.customClassForFont.CustomTextView;
import com.drabeto.partner.pojo.FutureRideData;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.MarkerData;
import com.drabeto.partner.utils.ViewCliked;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

public class FutureRideAlertDialog
{

	/**
	 * Source of every value shown in the pop-up and of the trip id sent when the driver accepts.
	 */
	FutureRideData futureRideData;

	@InjectView(R.id.tv_pickup_future_ride)
	TextView tv_pickup;

	@InjectView(R.id.tv_dropeoff_future_ride)
	TextView tv_dropeoff;

	@InjectView(R.id.tv_distance)
	TextView tv_distance;

	@InjectView(R.id.tv_carBaseFare)
	TextView tv_carRate;

	@InjectView(R.id.tv_pickupTime)
	TextView tv_approxFare;

	@InjectView(R.id.btn_lets_ride)
	Button btn_lets_ride;
	
	@InjectView(R.id.btn_cancel_pop_up)
	Button btnCancel;
	
	@InjectView(R.id.tv_member_name_value)
	CustomTextView txtMemberName;
	
	@InjectView(R.id.tv_phone_number)
	CustomTextView txtPhoneNumber;

	ViewCliked cliked;

	Context context;

	View view;

	/**
	 * Static, so it always points at the dialog from the most recent createDialog call across all
	 * instances.
	 */
	static Dialog dialog;
	
	private TripDetailsHeader tripDetailsHeader;

	public FutureRideAlertDialog(Context context, FutureRideData futureRideData, ViewCliked cliked)
	{
		this.context = context;
		this.futureRideData = futureRideData;
		this.cliked = cliked;
		
	}

	/**
	 * Must be called after construction; it inflates the layout, injects the views, fills them and
	 * shows the dialog.
	 */
	public void createDialog()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.future_ride_details_dialog, null);
		ButterKnife.inject(this, view);
		
		// The local final copy is what the button listeners capture, so each listener dismisses
		// its own dialog even after a later call replaces the static field.
		final Dialog dialog = FutureRideAlertDialog.dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		tv_pickup.setText(futureRideData.getPickupAddress());
		tv_dropeoff.setText(futureRideData.getDropoffAddress());
		// Distance is shown as the raw value followed by " KM"; the base fare is shown as currency
		// plus value plus " /KM".
		tv_distance.setText(futureRideData.getDistance()+" KM");
		tv_carRate.setText(context.getString(R.string.strCurrency)+futureRideData.getBase_fare()+" /KM");
		tv_approxFare.setText(context.getString(R.string.strCurrency)+futureRideData.getTotalamount());
		txtMemberName.setText(futureRideData.getMember_name()+" : ");
		txtPhoneNumber.setText(""+futureRideData.getMember_phone());
		
		btn_lets_ride.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The pop-up is closed before the request starts, so the driver cannot tap accept
				// twice on the same dialog.
				dialog.dismiss();
				User user = new User();
				user.setTrip_id(futureRideData.getId());

				// The request is sent with only the trip id of the shown ride; the callback
				// receives null when no usable response came back.
				new TripDtailsAsyncTask(user, new AsyncComplete<TripDetailsHeader>()
				{

					@Override
					public void onTaskComplete(TripDetailsHeader result)
					{
						if (result != null)
						{
							// Kept in a field so the whole header can be serialized to preferences
							// below.
							tripDetailsHeader = result;
							
							if (result.getSucess().equalsIgnoreCase("1"))
							{
								Gson gson = new Gson();
								// Expects a login record saved under "stored_user"; its id is used
								// to build the user object for this trip.
								String strignLoadData = DataToPref.getSharedPreferanceData(context, "stored_user");
								LoginData loginData = gson.fromJson(strignLoadData, LoginData.class);

								User user = new User();
								user.setId(loginData.getId());
								user.setMember_id(result.getMemberData().getId());
								user.setTrip_id(result.getData().getId());

								// The full trip header is stored as JSON under
								// Constant.STORED_TRIP so later screens can restore the trip.
								String tripString = gson.toJson(tripDetailsHeader);

								
								// stored the data in the share pref
								DataToPref.setSharedPreferanceData(context, Constant.STORED_TRIP, tripString);

								// store member id
								DataToPref.setSharedPreferanceData(context, Constant.MEMBERID, tripDetailsHeader.getMemberData().getId());

								// store marker data for the marker
								MarkerData markerData = new MarkerData();

								// Coordinates arrive as strings; a value that is not a number
								// makes Double.parseDouble throw NumberFormatException.
								markerData.setLatLng(new LatLng(Double.parseDouble(tripDetailsHeader.getData().getPickupLattitude()), Double.parseDouble(tripDetailsHeader.getData().getPickupLongitude())));
								markerData.setAddress(tripDetailsHeader.getData().getPickupAddress());
								markerData.setIcon(R.drawable.pin_red);
								markerData.setType("PICK UP");

								String markerDataString = gson.toJson(markerData, MarkerData.class);
								DataToPref.setSharedPreferanceData(context, "user_pickup", markerDataString);

								// store trip data pick up
								TripData tripData = new TripData();
								// An empty dropoff address means no dropoff marker is stored and
								// only distance and trip id are saved; otherwise a dropoff marker
								// is saved under "user_dropoff" as well.
								if (tripDetailsHeader.getData().getDropoffAddress().equalsIgnoreCase(""))
								{
									tripData.setDistance("" + tripDetailsHeader.getData().getDistance());
									tripData.setTripId(tripDetailsHeader.getData().getId());

								} else
								{
									MarkerData markerData1 = new MarkerData();

									markerData1.setLatLng(new LatLng(Double.parseDouble(tripDetailsHeader.getData().getDropoffLattitude()), Double.parseDouble(tripDetailsHeader.getData().getDropoffLongitude())));
									markerData1.setAddress(tripDetailsHeader.getData().getDropoffAddress());
									markerData1.setIcon(R.drawable.pin_red);
									markerData1.setType("DROP OFF");

									String markerData1String = gson.toJson(markerData1, MarkerData.class);
									DataToPref.setSharedPreferanceData(context, "user_dropoff", markerData1String);

									tripData.setDistance(tripDetailsHeader.getData().getDistance());
									tripData.setTripId(tripDetailsHeader.getData().getId());
								}

								String jSonObect = gson.toJson(tripData, TripData.class);
								DataToPref.setSharedPreferanceData(context, "user_trip", jSonObect);

								
								
								// Marks the driver as being in a ride once the trip and marker
								// data above have been stored.
								DataToPref.setSharedPreferanceData(context, Constant.ISINRIDE, "true");
								
								////save member data in shared perferance
								String jObjectstring = gson.toJson(result.getMemberData(), TripDetailsMemberData.class);
								DataToPref.setSharedPreferanceData(context, Constant.MEMBERDATA, jObjectstring);
								DataToPref.setSharedPreferanceData(context, Constant.DRIVERAPSTATUS, "");
								
								DataToPref.setSharedPreferanceData(context, Constant.MEMBER_PHONE_NUMBER, ""+result.getMemberData().getPhoneno());
								DataToPref.setSharedPreferanceData(context, Constant.MEMBER_NAME_FOR_CALL, ""+result.getMemberData().getName());

								// Runs last, after every preference write, so the listener can
								// read the stored trip and member data.
								cliked.onViewCliked(0);

							}

						} else
						{
							// A null dismiss callback is allowed, since GenralStaticAlerDialog
							// checks it before calling it.
							GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), null);
						}

					}
				}, context).execute();
			}
		});
		//Cancel Button onClick
				btnCancel.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View arg0)
					{
						dialog.dismiss();
					}
				});
		
		dialog.setContentView(view);

		// *** change layout params of the dialog
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		android.view.Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// Copies the current window attributes first, then only changes the size so the dialog
		// spans the screen width and fits its content height.
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		dialog.show();

	}
	
	/**
	 * Closes the most recently created pop-up if it is still showing; does nothing when none was
	 * created or it is already closed.
	 */
	public static void  FutureRideAlertDialogDissmiss()
    {
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
    }

}
