/*
 * Asks the server for the current trip state of a driver and delivers the parsed CheckTripHader to
 * an AsyncComplete callback. The request body holds the CHECKTRIP method, the DRIVER type constant
 * and the driver id. onPreExecute, doInBackground and onPostExecute run in that order. The
 * progress dialog shown first is closed on every path through onPostExecute, whose result is null
 * if the reply cannot be parsed.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.CheckTripHader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTripAsyncTask extends AsyncTask<String, Void, CheckTripHader> {
	AsyncComplete<CheckTripHader> callback;
	Context context;
	ProgressDialog progressDialog;
	/**
	 * Only getId is read, on the background thread, to fill driver_id.
	 */
	User userHere;

	public CheckTripAsyncTask(User user,
			AsyncComplete<CheckTripHader> callback, Context mContext) {
		super();
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;

	}

	@Override
	protected CheckTripHader doInBackground(String... params) {
		String responce;
		CheckTripHader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		JSONObject mObject = new JSONObject();
		// If a put throws, the body is sent with the keys added before it.
		try {

			mObject.put("method", Constant.CHECKTRIP);
			mObject.put("type", Constant.DRIVER);
			mObject.put("driver_id", userHere.getId());
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		// The raw reply is read only after makeJsonRequest returns, so this call blocks the worker
		// thread for the whole request.
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Dismissing an earlier dialog first keeps a single progress dialog on screen; a failure
		// to dismiss is only printed.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(CheckTripHader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both branches deliver the same result, also when success or method is missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// A null result is delivered too, after the dialog is closed.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Exceptions from the result getters or the callback are printed, and the dialog is
			// closed anyway.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	/**
	 * Gson failures of any kind are caught and give null.
	 */
	private CheckTripHader parsing(String responce) {

		CheckTripHader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, CheckTripHader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
