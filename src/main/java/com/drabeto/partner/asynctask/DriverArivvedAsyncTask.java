/*
 * Reports to the server that the driver has arrived and passes the parsed DriverArrivedHader to an
 * AsyncComplete callback. The driver, member and trip ids are read from the User given to the
 * constructor when doInBackground builds the JSON body. That body is sent as the "data" part to
 * Constant.SERVICENAME and the reply is turned into the header by Gson. A progress dialog spans
 * the request: it opens in onPreExecute and closes in onPostExecute before the callback runs.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.DriverArrivedHader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverArivvedAsyncTask extends AsyncTask<String, Void, DriverArrivedHader> {
	AsyncComplete<DriverArrivedHader> callback;
	Context context;
	String selectedImagePath;
	ProgressDialog progressDialog;
	/**
	 * Read only on the background thread, for driver_id, member_id and trip_id.
	 */
	User userHere;

	/**
	 * No explicit super call is needed; AsyncTask's no-argument constructor runs implicitly.
	 */
	public DriverArivvedAsyncTask(User user, AsyncComplete<DriverArrivedHader> callback, Context mContext) {
	
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;

	}

	@Override
	protected DriverArrivedHader doInBackground(String... params) {
		String responce;
		DriverArrivedHader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		JSONObject mObject = new JSONObject();
		// A JSONException is printed and the body is sent with the keys added before it.
		try {

			mObject.put("method", Constant.DRIVERARIVVED);
			mObject.put("driver_id", userHere.getId());
			mObject.put("member_id", userHere.getMember_id());
			mObject.put("trip_id", userHere.getTrip_id());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		// params from execute are unused; the reply string may be null, which parsing turns into a
		// null result.
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Closes any prior AlertUtils dialog first, ignoring failures, so the new progress dialog
		// is the only one.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(DriverArrivedHader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// reslt reaches the callback on both branches, also when success or method is
					// missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// The callback also gets a null result after the dialog is closed.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Exceptions from the getters or onTaskComplete are printed and the dialog is closed.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	/**
	 * Returns null on a null reply or any exception from Gson.
	 */
	private DriverArrivedHader parsing(String responce) {

		DriverArrivedHader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, DriverArrivedHader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
