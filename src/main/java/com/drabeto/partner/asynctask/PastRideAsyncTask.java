/*
 * Requests the list of past rides for a driver and delivers the parsed PastRideHeader to a
 * callback, showing a "Loading" dialog while the call runs. The request body carries the method
 * name and the user's id, sent as driver_id, and is posted under the "data" field through
 * GeneralMultipartRequests. AsyncTask runs onPreExecute and onPostExecute on the UI thread around
 * doInBackground. The dialog opened in the first is therefore closed by the second on every path
 * through it.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.PastRideHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class PastRideAsyncTask extends AsyncTask<String, Void, PastRideHeader> {
	AsyncComplete<PastRideHeader> callback;
	Context context;
	ProgressDialog progressDialog;
	String selectedImagePath;
	User userHere;

	public PastRideAsyncTask(User user,
			AsyncComplete<PastRideHeader> callback, Context mContext) {
		this.callback = callback;
		context = mContext;
		userHere = user;
	}

	@Override
	protected PastRideHeader doInBackground(String... params) {

		// present url
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		// Now add all form fields
		final JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.PASTRIDE);
			// The driver is identified here by getId(), not by getDriver_id() of User.
			mObject.put("driver_id", userHere.getId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		PastRideHeader header = parsing(responce);
		return header;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(PastRideHeader reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both outcomes of this test pass reslt to the callback, so callers must read
					// the success value themselves. A null success or method string throws into
					// the catch and skips the callback.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {
						callback.onTaskComplete(reslt);
					}
				} else {
					AlertUtils.dismissDialog();
				}
			} else {
				AlertUtils.dismissDialog();
				// A null result means the reply was missing or not valid JSON.
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}
	}

	private PastRideHeader parsing(String responce) {

		PastRideHeader mpastRideHeader = null;

		try {

			Gson mGson = new Gson();
			mpastRideHeader = mGson.fromJson(responce,
					PastRideHeader.class);

		} catch (com.google.gson.JsonSyntaxException mException) {

		} catch (Exception mException) {

		}
		return mpastRideHeader;

	}
}
