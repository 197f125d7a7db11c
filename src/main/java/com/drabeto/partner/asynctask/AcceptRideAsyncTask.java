/*
 * Sends an accept-ride request and hands the parsed AcceptRideHeader to an AsyncComplete callback.
 * The request carries the driver, trip and member ids from a User. onPreExecute swaps any open
 * AlertUtils dialog for a progress dialog. doInBackground builds a JSON body and sends it as the
 * "data" part through GeneralMultipartRequests to Constant.SERVICENAME, then parses the reply with
 * Gson. onPostExecute closes the dialog and delivers the result, which is null when the reply
 * cannot be parsed.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.AcceptRideHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptRideAsyncTask extends AsyncTask<String, Void, AcceptRideHeader> {
	AsyncComplete<AcceptRideHeader> callback;
	Context context;
	String selectedImagePath;
	ProgressDialog progressDialog;
	/**
	 * Supplies driver id, trip id and member id; read on the background thread, so it should not
	 * change while the task runs.
	 */
	User userHere;

	public AcceptRideAsyncTask(User user,
			AsyncComplete<AcceptRideHeader> callback, Context mContext) {
		super();
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;

	}

	@Override
	protected AcceptRideHeader doInBackground(String... params) {
		String responce;
		AcceptRideHeader header;
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);
		JSONObject mObject = new JSONObject();
		// If a put throws, the exception is printed and the request still goes out with only the
		// keys added before it.
		try {

			mObject.put("method", Constant.ACCEPTRIDE);
			mObject.put("driver_id", userHere.getId());
	
			mObject.put("trip_id", userHere.getTrip_id());
			mObject.put("member_id", userHere.getMember_id());
		
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);
		// The strings passed to execute are never read; everything sent comes from userHere.
		responce = multipartRequests.getRecivedReponse();

		Log.e("user res ", "" + responce);
		header = parsing(responce);

		return header;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// An earlier AlertUtils dialog is closed first so only this progress dialog stays up; a
		// failure while closing is printed and ignored.
		try {
			AlertUtils.dismissDialog();
		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("Loading", context.getString(R.string.plz_wait_aysc), context);
	}

	@Override
	protected void onPostExecute(AcceptRideHeader reslt) {
		super.onPostExecute(reslt);

		try {

			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both branches pass reslt on unchanged, also when success or method is missing.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {

						callback.onTaskComplete(reslt);
					}
				} else
					AlertUtils.dismissDialog();
			} else {
				AlertUtils.dismissDialog();
				// A null result, from a missing or unparseable reply, is still delivered after the
				// dialog is closed.
				callback.onTaskComplete(reslt);
			}

		} catch (Exception e) {
			// Exceptions from the getters or from onTaskComplete are printed and the dialog is
			// closed, so they do not leave this method.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	/**
	 * Any Gson failure is swallowed and yields null, as does a null response.
	 */
	private AcceptRideHeader parsing(String responce) {

		AcceptRideHeader header = null;
		try {
			Gson mGson = new Gson();
			header = mGson.fromJson(responce, AcceptRideHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
