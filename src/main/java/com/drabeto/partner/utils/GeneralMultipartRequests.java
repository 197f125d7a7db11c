/*
 * Sends HTTP requests with Apache HttpClient and keeps the body of the last response. Callers
 * collect parameters through addParam or setPostParam. They then call makeGetRequest,
 * makeMultipartRequest or makeJsonRequest, each of which returns 1 on success and -1 on failure.
 * After that, getJsonObject or getJsonArray parses the stored body. Each request creates its own
 * DefaultHttpClient, so no connection state carries over between calls.
 */
package com.drabeto.partner.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralMultipartRequests {

	public static final String TAG = "GeneralMultipartRequests";
	/**
	 * A HashMap, so parameters are sent in hash order, not insertion order. The GET and multipart
	 * requests read this map; makeJsonRequest ignores it.
	 */
	Map<String, String> postParam;
	String urlString;
	String urlRequest;
	String filePath;
	/**
	 * A failed request does not clear this field, so check the int result before reading it, or
	 * stale data from an earlier call is used.
	 */
	String recivedReponse;
	/**
	 * Rebuilt from scratch by setBasicNameValuePair on each makeJsonRequest.
	 */
	ArrayList<NameValuePair> nameValuePairs;

	public String getRecivedReponse() {
		return recivedReponse;
	}

	public GeneralMultipartRequests(String url) {
		this.urlString = url;
		postParam = new HashMap<String, String>();
	}

	public void setURL(String url) {
		this.urlString = url;
	}

	public void addParam(String key, String value) {
		postParam.put(key, value);
	}

	/**
	 * Each key and value is URL-encoded as UTF-8 and joined as "k=v&k2=v2". For example, base
	 * "…/service.php?" with method=login gives "…/service.php?method=login". A status other than
	 * 200 becomes an IOException and returns -1.
	 */
	public int makeGetRequest() {
		try {
			String query = "";
			for (Entry<String, String> entry : postParam.entrySet()) {
				// The ternary adds "&" only between pairs. With no parameters the query stays
				// empty and the bare URL is requested.
				query += (query.equals("") ? "" : "&") + URLEncoder.encode(entry.getKey(), "utf-8")
						+ "=" + URLEncoder.encode(entry.getValue(), "utf-8");

			}

			// The query is appended with no separator, so urlString must already end in "?" or
			// "&".
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(urlString
					+ query));
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				// toString decodes the bytes with the platform default charset.
				String responseString = out.toString();
				recivedReponse = responseString;
				return 1;
			} else {
				// Closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG, "Error in http connection " + e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "Error in http connection " + e.toString());
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The file part is added only when isContailFile is true. The parameter filePath shadows the
	 * field of the same name, which stays unset. The method returns 1 whenever the response has a
	 * body, whatever its status code.
	 */
	public int makeMultipartRequest(boolean isContailFile, String filekey,
			String filePath) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		if (isContailFile) {
			File mFile = new File(filePath);
			FileBody fileBody = new FileBody(mFile);
			builder.addPart(filekey, fileBody);
		}

		for (Entry<String, String> entry : postParam.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue());
			Log.e(TAG, entry.getKey());

		}
		HttpClient mHttpClient = new DefaultHttpClient();
		HttpPost mHttpPost = new HttpPost(urlString);
		Log.e(TAG, "mHttpPost is :  " + mHttpPost.getURI().toString()
				+ mHttpPost.getRequestLine());
		HttpEntity entity = builder.build();
		mHttpPost.setEntity(entity);
		try {

			HttpResponse res = mHttpClient.execute(mHttpPost);
			// The status code is not checked here, so an error page still counts as success.
			if (res.getEntity() != null) {
				HttpEntity resEntity = res.getEntity();
				recivedReponse = getResponse(resEntity);
				Log.e(TAG, "recivedReponse is :  " + recivedReponse);
				return 1;
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG, "Error in http connection " + e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "Error in http connection " + e.toString());
			e.printStackTrace();
		}
		return -1;
	}

	private void setBasicNameValuePair(String name, JSONObject mObject) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(name, mObject.toString()));
	}

	/**
	 * The whole JSON object is sent as one URL-encoded form field called name. The method succeeds
	 * only when the body read is non-empty. Because getResponse returns "" on a read error, such
	 * an error also yields -1. Any exception returns -1.
	 */
	public int makeJsonRequest(String name, JSONObject mObject) {
		try {
			setBasicNameValuePair(name, mObject);
			Log.e("Name of the Url", urlString);
			Log.e(TAG, "" + mObject.names());
			HttpClient mHttpClient = new DefaultHttpClient();
			HttpPost mHttpPost = new HttpPost(urlString);
			// optString returns "" when the object has no "method" key, so this logging cannot
			// throw.
			Log.e(TAG, urlString + "method=" + mObject.optString("method"));
			mHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
			HttpEntity entity = mHttpResponse.getEntity();
			recivedReponse = getResponse(entity);
			if (recivedReponse != null && !recivedReponse.equals("")) {
				return 1;
			}
		} catch (Exception e) {
			Log.e("", "Error in http connection " + e.toString());
		}

		return -1;

	}

	/**
	 * The body is decoded as ISO-8859-1, read line by line, and rejoined with "\n". Any non-empty
	 * result therefore ends in a newline. On any failure the result is "", and the stream is
	 * always closed in finally.
	 */
	private String getResponse(HttpEntity entity) {
		String result = "";
		InputStream is = null;
		try {
			is = entity.getContent();
			Log.e("successss : ", "Success in http connection ");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
			Log.d("", "Success converting result" + result);
		} catch (Exception e) {
			Log.e("", "Error converting result " + e.toString());
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				Log.e("", "Error closing result " + e.toString());
			}
		}
		return result;
	}

	/**
	 * Returns null when the stored body is missing or is not a JSON object.
	 */
	public JSONObject getJsonObject() {
		try {
			JSONObject mObject = new JSONObject(recivedReponse);
			Log.e(TAG, mObject.toString());
			return mObject;
		} catch (JSONException e) {
			Log.e(TAG, "Can not convert response to json object  "
					+ e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Can not convert response to json object  "
					+ e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only JSONException is caught, and the method returns null when the body is not a JSON array.
	 */
	public JSONArray getJsonArray() {
		JSONArray mArray = null;
		try {
			mArray = new JSONArray(recivedReponse);
			Log.e(TAG, mArray.toString());
		} catch (JSONException e) {
			Log.e(TAG, "Can not convert response to json Array  "
					+ e.toString());
			e.printStackTrace();
		}
		return mArray;

	}

	/**
	 * Reads from the given object, not from the stored response. It returns null when the key is
	 * absent or its value is not an array.
	 */
	public JSONArray getJsonArrayFromJsonObject(String key, JSONObject mObject) {
		JSONArray mJsonArray;
		try {
			mJsonArray = mObject.getJSONArray(key);
			Log.e(TAG, mJsonArray.toString());
		} catch (JSONException e) {
			Log.e(TAG,
					" Solved  bug   : Can not convert response to json Array  "
							+ e.toString());
			e.printStackTrace();
			mJsonArray = null;
		}
		return mJsonArray;

	}

	public Map<String, String> getPostParam() {
		return postParam;
	}

	/**
	 * The given map is used as is, not copied, so later addParam calls write into the caller's
	 * map.
	 */
	public void setPostParam(Map<String, String> postParam) {
		this.postParam = postParam;
	}

}
