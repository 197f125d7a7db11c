/*
 * Loads the details of one trip in the background and passes the parsed TripDetailsHeader to a
 * callback on the UI thread. The trip is chosen by getTrip_id() of the User given to the
 * constructor and is sent with the method name under the "data" field. This task opens no dialog
 * of its own.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDtailsAsyncTask extends
		AsyncTask<String, Void, TripDetailsHeader> {
	AsyncComplete<TripDetailsHeader> callback;
	Context context;
	ProgressDialog progressDialog;
	String selectedImagePath;
	User userHere;

	public TripDtailsAsyncTask(User user,
			AsyncComplete<TripDetailsHeader> callback, Context mContext) {
		this.callback = callback;
		context = mContext;
		
		userHere = user;
	}

	@Override
	protected TripDetailsHeader doInBackground(String... params) {

		// present url
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		// Now add all form fields
		final JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.TRIPDETAILS);
			// A null trip id drops the trip_id key, because JSONObject.put with null removes it.
			mObject.put("trip_id", userHere.getTrip_id());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		TripDetailsHeader header = parsing(responce);
		return header;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(TripDetailsHeader reslt) {
		super.onPostExecute(reslt);
		try {

			if (reslt != null) {
				if (callback != null) {
					// The callback receives reslt either way. An exception from these getters is
					// printed by the catch, and no callback follows.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {
						callback.onTaskComplete(reslt);
					}
				}
			} else {
				// Only this null branch closes the AlertUtils dialog, which this task did not open
				// itself.
				AlertUtils.dismissDialog();
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TripDetailsHeader parsing(String responce) {

		TripDetailsHeader mTripDetailsHeader = null;

		try {

			Gson mGson = new Gson();
			mTripDetailsHeader = mGson.fromJson(responce,
					TripDetailsHeader.class);

		}  catch (com.google.gson.JsonSyntaxException mException) {
			// Unlike the general catch below, a syntax error is printed before the null result is
			// returned.
			mException.printStackTrace();
			mTripDetailsHeader = null;
		} catch (Exception mException) {

		}
		return mTripDetailsHeader;

	}
}
