/*
 * Signs the driver out on the server and hands the parsed DriverLogoutHeader to a callback. The
 * request body carries just the LOGOUT method name and the driver id from getId, posted as JSON
 * under the data field from a background thread. A progress dialog covers the call. onPreExecute
 * dismisses any earlier dialog and shows a new one. onPostExecute dismisses it before forwarding
 * the header, or null when the reply cannot be parsed.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.DriverLogoutHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutAsyncTask extends AsyncTask<String, Void, DriverLogoutHeader> {

	AsyncComplete<DriverLogoutHeader> callback;

	Context context;

	User userHere;

	ProgressDialog progressDialog;

	String selectedImagePath;

	public LogoutAsyncTask(User user,
			AsyncComplete<DriverLogoutHeader> callback, Context mContext) {
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;
	}

	@Override
	protected DriverLogoutHeader doInBackground(String... params) {
		DriverLogoutHeader header = null;

		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.LOGOUT);
			mObject.put("driver_id",userHere.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request is sent even if building the body failed partway, with whatever fields were
		// set.
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		header = parsing(responce);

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
		AlertUtils.showCustomProgressDialog("Loading",
				context.getString(R.string.plz_wait_aysc), context);

	}

	@Override
	protected void onPostExecute(DriverLogoutHeader reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both branches forward the same header unchanged to the callback.
					if (reslt.getSucess().equalsIgnoreCase("1")
							&& reslt.getMethod().equalsIgnoreCase(
									"driver_login1")) {

						callback.onTaskComplete(reslt);
					} else {
						callback.onTaskComplete(reslt);
					}
				} else {
					AlertUtils.dismissDialog();
				}

			} else {
				AlertUtils.dismissDialog();
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			// Errors such as a null success or method field end here; the dialog is dismissed and
			// the callback is not called.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	private DriverLogoutHeader parsing(String responce) {
		DriverLogoutHeader header = null;
		try {
			Gson mGson = new Gson();
			// Gson gives null for a null or empty reply, and any parse exception is swallowed, so
			// header stays null.
			header = mGson.fromJson(responce, DriverLogoutHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
