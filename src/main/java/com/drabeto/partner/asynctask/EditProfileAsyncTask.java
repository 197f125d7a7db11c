/*
 * Uploads the User's profile fields, and optionally a profile image, through a multipart request,
 * then passes the parsed reply to a callback. doInBackground turns the User into a string map and
 * drops the profile_image key from the post parameters. It then picks an image or text-only
 * request depending on getProfileImage, keeps the raw reply in the response field and parses it
 * with Gson. onPreExecute and onPostExecute run on the UI thread to show and dismiss a progress
 * dialog around the upload and to call onTaskComplete.
 */
package com.drabeto.partner.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.pojo.EditProfileHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AlertUtils;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.GeneralMultipartRequests;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class EditProfileAsyncTask extends AsyncTask<String, Void, EditProfileHeader> {

	AsyncComplete<EditProfileHeader> callback;

	Context context;

	User mUser;

	ProgressDialog progressDialog;

	String selectedImagePath;

	/**
	 * Raw server reply, written by doInBackground and left on the instance after the task
	 * finishes.
	 */
	String response;

	public EditProfileAsyncTask(User user,
			AsyncComplete<EditProfileHeader> callback, Context mContext) {
		this.callback = callback;
		this.context = mContext;
		this.mUser = user;
	}

	@Override
	protected EditProfileHeader doInBackground(String... params) {

		EditProfileHeader header = null;

		GeneralMultipartRequests mRequests = new GeneralMultipartRequests(
				Constant.EDITPROFILE);
		Map<String, String> map = mUser.toHashMap();
		mRequests.setPostParam(map);
		String path = "";
		map = mRequests.getPostParam();
		// profile_image is removed from the map returned by getPostParam, so the image is named in
		// this method only through the path argument to makeMultipartRequest.
		if (map.containsKey("profile_image")) {
			map.remove("profile_image");
		}
		if (mUser.getProfileImage() != null) {
			path = mUser.getProfileImage();
		}
		
		// path starts as an empty string and is replaced only by a non-null getProfileImage; with
		// no image set it stays empty, and the else branch calls makeMultipartRequest with false
		// and two empty strings.
		if (path != null && !path.equals("")) {
			mRequests.makeMultipartRequest(true, "profile_image", path);
			response = mRequests.getRecivedReponse();
			Log.e("user res ", "" + response);
			header = parsing(response);

		} else {
			mRequests.makeMultipartRequest(false, "", "");
			response = mRequests.getRecivedReponse();
			Log.e("user res ", "" + response);
			header = parsing(response);
		}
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
		AlertUtils.showCustomProgressDialog("", context.getString(R.string.plz_wait_aysc),
				context);
	}

	@Override
	protected void onPostExecute(EditProfileHeader reslt) {
		super.onPostExecute(reslt);
		try {
			if (reslt != null) {
				if (callback != null) {
					AlertUtils.dismissDialog();
					// Either result of this check reaches the callback with the header unchanged.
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
			// A null success or method field lands here after the dialog was dismissed, and the
			// callback is not called.
			e.printStackTrace();
			AlertUtils.dismissDialog();
		}

	}

	private EditProfileHeader parsing(String responce) {
		EditProfileHeader header = null;
		try {
			Gson mGson = new Gson();
			// Every parse failure is swallowed silently, leaving header null, so the callback
			// receives null for an unreadable reply.
			header = mGson.fromJson(responce, EditProfileHeader.class);
		} catch (JsonSyntaxException e) {
		} catch (Exception e) {
		}
		return header;
	}

}
