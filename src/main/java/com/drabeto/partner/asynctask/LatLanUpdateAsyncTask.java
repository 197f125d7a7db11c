/*
 * Reports the driver's current latitude and longitude to the server and passes the parsed reply to
 * a callback. doInBackground posts the DRIVERLATLANUPDATE method, the driver id and the User's
 * lattitude and longitude as JSON under the data field, then parses the reply with Gson. Unlike
 * the other tasks here it shows no progress dialog, so onPreExecute only calls super and
 * onPostExecute only forwards the result.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drabeto.partner.pojo.LatLanUpdateHader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LatLanUpdateAsyncTask extends AsyncTask<String, Void, LatLanUpdateHader> {

	AsyncComplete<LatLanUpdateHader> callback;

	Context context;

	User userHere;

	ProgressDialog progressDialog;

	public LatLanUpdateAsyncTask(User user,
			AsyncComplete<LatLanUpdateHader> callback, Context mContext) {
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;
	}

	@Override
	protected LatLanUpdateHader doInBackground(String... params) {
		LatLanUpdateHader header = null;

		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.DRIVERLATLANUPDATE);
			// driver_id comes from getId, while the coordinates come from the same User object, so
			// the caller sets both before executing.
			mObject.put("driver_id",userHere.getId());
			mObject.put("lattitude", userHere.getLattitude());
			mObject.put("longitude", userHere.getLongitude());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(LatLanUpdateHader reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				// With a non-null header and a null callback, nothing happens and the result is
				// dropped.
				if (callback != null) {

					// Both branches forward the header unchanged.
					if (reslt.getSucess().equalsIgnoreCase("1")
							&& reslt.getMethod().equalsIgnoreCase(
									"driver_login1")) {

						callback.onTaskComplete(reslt);
					} else {
						callback.onTaskComplete(reslt);
					}
				}

			} else {
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			// Exceptions here, such as a null success or method field, are only printed and the
			// callback is not called.
			e.printStackTrace();
		}

	}

	private LatLanUpdateHader parsing(String responce) {
		LatLanUpdateHader hader = null;
		try {
			Gson mGson = new Gson();
			// Parse failures leave hader null with no logging at all.
			hader = mGson.fromJson(responce, LatLanUpdateHader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return hader;
	}

}
