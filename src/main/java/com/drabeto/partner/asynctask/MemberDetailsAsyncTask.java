/*
 * Fetches one member's details from the server in the background and hands the parsed result to a
 * callback on the UI thread. The constructor stores the user and the callback. doInBackground
 * builds a JSON body from the method name and the user's id, sent as member_id, posts it under the
 * "data" field through GeneralMultipartRequests, and parses the reply with Gson. onPostExecute
 * then passes that result, which may be null, to the callback. This task opens no progress dialog.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drabeto.partner.pojo.MemberDetailsHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailsAsyncTask extends AsyncTask<String, Void, MemberDetailsHeader> {
	AsyncComplete<MemberDetailsHeader> callback;
	Context context;
	ProgressDialog progressDialog;
	String selectedImagePath;
	User userHere;

	public MemberDetailsAsyncTask(User user,
			AsyncComplete<MemberDetailsHeader> callback, Context mContext) {
		this.callback = callback;
		context = mContext;
	
		userHere = user;
	}

	@Override
	protected MemberDetailsHeader doInBackground(String... params) {

		// present url
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		// Now add all form fields
		final JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.MEMBERDETAILS);
			// The member is identified by getId() of the user passed to the constructor, so that
			// user must be set before execute() runs.
			mObject.put("member_id", userHere.getId());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		MemberDetailsHeader header = parsing(responce);
		return header;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(MemberDetailsHeader reslt) {
		super.onPostExecute(reslt);
		try {

			if (reslt != null) {
				if (callback != null) {
					// The callback receives reslt whether or not this test passes. If getSucess()
					// or getMethod() returns null, the NullPointerException goes to the catch
					// below and no callback is made.
					if (reslt.getSucess().equalsIgnoreCase("1") && reslt.getMethod().equalsIgnoreCase("driver_login1")) {
						callback.onTaskComplete(reslt);
					} else {
						callback.onTaskComplete(reslt);
					}
				}
			} else {
				// A null result, from a missing or unreadable reply, is still delivered, so
				// callers must handle null.
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MemberDetailsHeader parsing(String responce) {

		MemberDetailsHeader mMemberDetailsHeader = null;

		try {

			Gson mGson = new Gson();
			mMemberDetailsHeader = mGson.fromJson(responce,
					MemberDetailsHeader.class);

		} catch (com.google.gson.JsonSyntaxException mException) {

		} catch (Exception mException) {

		}
		return mMemberDetailsHeader;

	}
}
