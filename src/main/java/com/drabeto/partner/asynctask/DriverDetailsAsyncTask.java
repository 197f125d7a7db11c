/*
 * Fetches the details of one driver by id and passes the parsed DriverHeader to an AsyncComplete
 * callback. doInBackground sends a JSON body with the DRIVER_DETAILS method and the driver id as
 * the "data" part to Constant.SERVICENAME and parses the reply with Gson. Around the request,
 * onPreExecute shows a progress dialog with a fixed "Please wait." text, and onPostExecute closes
 * it before the callback runs. The result is null when the reply cannot be parsed.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drabeto.partner.pojo.DriverHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDetailsAsyncTask extends AsyncTask<String, Void, DriverHeader> {
	AsyncComplete<DriverHeader> callback;
	Context context;
	String selectedImagePath;
	ProgressDialog progressDialog;
	/**
	 * Only getId is read, to fill driver_id.
	 */
	User userHere;

	public DriverDetailsAsyncTask(User user,
			AsyncComplete<DriverHeader> callback, Context mContext) {
		super();
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;

	}

	@Override
	protected DriverHeader doInBackground(String... params) {
		String responce;
		DriverHeader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		JSONObject mObject = new JSONObject();
		// A JSONException is printed and whatever keys were already put are still sent.
		try {

			mObject.put("method", Constant.DRIVER_DETAILS);
			mObject.put("driver_id", userHere.getId());
		
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		// The reply is read after the blocking request returns and is logged as-is before parsing.
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Any open AlertUtils dialog is closed before the new one is shown; failures here are only
		// printed.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", "Please wait.", context);
	}

	@Override
	protected void onPostExecute(DriverHeader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both branches deliver the same result, also when success or method is missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_details")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// A null result is delivered after the dialog is closed.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Exceptions are printed; this handler does not call dismissDialog.
			e.printStackTrace();
		}

	}

	/**
	 * Null reply or any Gson exception gives null.
	 */
	private DriverHeader parsing(String responce) {

		DriverHeader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, DriverHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
