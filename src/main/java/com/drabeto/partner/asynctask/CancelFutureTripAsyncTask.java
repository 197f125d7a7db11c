/*
 * Asks the server to cancel a future trip by its id and reports the parsed CancelFutureRideHeader
 * to an AsyncComplete callback. The trip id comes from a TripData passed to the constructor. A
 * progress dialog is shown in onPreExecute and closed in onPostExecute. In between, doInBackground
 * posts the JSON body as the "data" part to Constant.SERVICENAME and parses the reply text with
 * Gson. The callback receives null when parsing fails.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.CancelFutureRideHeader;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelFutureTripAsyncTask extends AsyncTask<String, Void, CancelFutureRideHeader> {
	AsyncComplete<CancelFutureRideHeader> callback;
	Context context;
	ProgressDialog progressDialog;
	/**
	 * The only request input besides the method name; getTripId is read on the background thread.
	 */
	TripData tripData;

	public CancelFutureTripAsyncTask(TripData trip,
			AsyncComplete<CancelFutureRideHeader> callback, Context mContext) {
		super();
		this.callback = callback;
		this.context = mContext;
		this.tripData = trip;

	}

	@Override
	protected CancelFutureRideHeader doInBackground(String... params) {
		String responce;
		CancelFutureRideHeader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		// The body holds just method and trip_id; a JSONException is printed and the partly filled
		// object is still sent.
		JSONObject mObject = new JSONObject();
		try {

			mObject.put("method", Constant.CANCEL_FUTURE_TRIP);
			mObject.put("trip_id", tripData.getTripId());
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		// The reply is logged before parsing, so a non-JSON reply still shows in the log even
		// though the callback gets null.
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Closes any earlier AlertUtils dialog before opening the progress one, ignoring errors
		// from the close.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(CancelFutureRideHeader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// The callback receives reslt on both branches, also when success or method is
					// missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("cancel_future_trip1")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// With a null result the dialog is closed and null is still handed to the
				// callback.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Any exception in the checks or the callback is printed and the dialog is closed.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	/**
	 * Returns null for a null reply or on any Gson exception, which is caught silently.
	 */
	private CancelFutureRideHeader parsing(String responce) {

		CancelFutureRideHeader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, CancelFutureRideHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
