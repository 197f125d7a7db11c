/*
 * Reports to the server that the driver has picked up the rider and delivers the parsed
 * DriverPickupHader to an AsyncComplete callback. The body carries the driver and member ids and
 * the trip id, which is converted to a string first. It is sent as the "data" part to
 * Constant.SERVICENAME, and the reply is parsed with Gson. The steps run in AsyncTask order:
 * progress dialog, background request and parse, then dialog close and callback. A reply that
 * cannot be parsed reaches the callback as null.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.DriverPickupHader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverPickedUpAsyncTask extends AsyncTask<String, Void, DriverPickupHader> {
	AsyncComplete<DriverPickupHader> callback;
	Context context;
	String selectedImagePath;
	ProgressDialog progressDialog;
	/**
	 * Read on the background thread for the three ids in the request.
	 */
	User userHere;

	public DriverPickedUpAsyncTask(User user, AsyncComplete<DriverPickupHader> callback, Context mContext) {
	
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;

	}

	@Override
	protected DriverPickupHader doInBackground(String... params) {
		String responce;
		DriverPickupHader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		JSONObject mObject = new JSONObject();
		try {

			mObject.put("method", Constant.DRIVERPICKEDUP);
			mObject.put("driver_id", userHere.getId());
			mObject.put("member_id", userHere.getMember_id());
			// Appending an empty string sends trip_id as a JSON string whatever type getTrip_id
			// returns; for example 42 becomes "42".
			mObject.put("trip_id", userHere.getTrip_id()+"");
			
		} catch (JSONException e1) {
			// If a put throws, the request still goes out with the keys added before it.
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Closes any earlier AlertUtils dialog so only the progress dialog is shown; a failure is
		// printed.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(DriverPickupHader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both branches pass reslt on, also when success or method is missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// A null result is still passed on after the dialog is closed.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Exceptions in the checks or the callback are printed and the dialog is closed.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	/**
	 * Any Gson exception, or a null reply, results in null.
	 */
	private DriverPickupHader parsing(String responce) {

		DriverPickupHader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, DriverPickupHader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
