/*
 * Submits a driver's rating and comment for a member to the server, showing a wait dialog while
 * the request runs. The User passed to the constructor carries every request value: driver_id,
 * member_id, rat and comment. onPreExecute closes any dialog AlertUtils is showing and opens a new
 * one. doInBackground posts the JSON body and parses the reply into MemberRatingData with Gson.
 * onPostExecute closes the dialog before it hands the result to the callback.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.MemberRatingData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRatingAsyncTask extends
		AsyncTask<String, Void, MemberRatingData> {

	String response;
	AsyncComplete<MemberRatingData> callback;
	Context context;
	ProgressDialog progressDialog;
	String selectedImagePath;
	User mUser;

	public MemberRatingAsyncTask(User user,
			AsyncComplete<MemberRatingData> callback, Context mContext) {
		this.callback = callback;
		context = mContext;
		mUser = user;
	}

	@Override
	protected MemberRatingData doInBackground(String... params) {

		// present url
		GeneralMultipartRequests multipartRequests = new GeneralMultipartRequests(
				Constant.SERVICENAME);

		// Now add all form fields
		final JSONObject mObject = new JSONObject();
		try {
			mObject.put("method", Constant.MEMBERRATINGBYDRIVER);
			mObject.put("driver_id", mUser.getDriver_id());
			mObject.put("member_id", mUser.getMember_id());

			mObject.put("rat", mUser.getRat());
			mObject.put("comment", mUser.getComment());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The display language is only logged; it is not added to the request body.
		final String lang = Locale.getDefault().getDisplayLanguage();
		Log.e("my current phone language is ", "===" + lang);
		multipartRequests.makeJsonRequest("data", mObject);

		String responce = multipartRequests.getRecivedReponse();
		Log.e("user res ", "" + responce);
		MemberRatingData header = parsing(responce);
		return header;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// Closing first keeps an earlier AlertUtils dialog from staying behind the new one. A
			// failure here is logged, and the new dialog is still shown.
			AlertUtils.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertUtils.showCustomProgressDialog("",
				context.getString(R.string.plz_wait_alert_dialog), context);
	}

	@Override
	protected void onPostExecute(MemberRatingData reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				if (callback != null) {
					// The dialog is closed before the callback runs, so any dialog the callback
					// opens is not closed by this task.
					AlertUtils.dismissDialog();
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
				callback.onTaskComplete(reslt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closing again in the catch keeps the wait dialog from staying up when the getters or
			// the callback throw.
			AlertUtils.dismissDialog();
		}
	}

	private MemberRatingData parsing(String responce) {

		MemberRatingData mMemberRatingData = null;

		try {

			Gson mGson = new Gson();
			mMemberRatingData = mGson.fromJson(responce,
					MemberRatingData.class);

		} catch (com.google.gson.JsonSyntaxException mException) {

		} catch (Exception mException) {

		}
		return mMemberRatingData;

	}
}
