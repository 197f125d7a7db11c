/*
 * Logs a driver in by sending email, password, current position and device details to the server,
 * then hands the parsed LoginHeader to a callback. The User passed to the constructor supplies
 * every field. doInBackground posts these fields as JSON under the data field with the
 * driver_login method and parses the reply with Gson. onPreExecute shows a progress dialog first,
 * and onPostExecute dismisses it and forwards the header, which is null when the reply cannot be
 * parsed.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.LoginHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<String, Void, LoginHeader> {

	AsyncComplete<LoginHeader> callback;

	Context context;

	User userHere;

	ProgressDialog progressDialog;

	String selectedImagePath;

	public LoginAsyncTask(User user, AsyncComplete<LoginHeader> callback,
			Context mContext) {
		this.callback = callback;
		this.context = mContext;
		this.userHere = user;
	}

	@Override
	protected LoginHeader doInBackground(String... params) {
		LoginHeader header = null;

		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", "driver_login");
			mObject.put("email", userHere.getEmail());
			mObject.put("password", userHere.getPassword());
			mObject.put("lattitude", userHere.getLattitude());
			mObject.put("longitude", userHere.getLongitude());
			// Device type and id come from the User too; JSONObject.put with a null value removes
			// the key, so unset fields are left out of the body.
			mObject.put("device_type", userHere.getDeviceType());
			mObject.put("device_id", userHere.getDeviceId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even if a put failed, with only the fields added before the failure.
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
	protected void onPostExecute(LoginHeader reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Both outcomes of this check forward the same header, so the callback must
					// inspect it.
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
			// A header with a null success or method field throws above; the dialog is dismissed
			// here without calling the callback.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	private LoginHeader parsing(String responce) {
		LoginHeader header = null;
		try {
			Gson mGson = new Gson();
			// Any parse error is swallowed, so header stays null.
			header = mGson.fromJson(responce, LoginHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
