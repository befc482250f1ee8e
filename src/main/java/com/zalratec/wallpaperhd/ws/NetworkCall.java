/*
 * Sends one HTTP request through Ion as soon as it is constructed and hands the body back through
 * MultiPartRequest. The constructors differ only in what they fill: string and file fields as
 * POST, string fields as POST, or nothing as GET. sendData turns the maps into multipart parts,
 * setData adds fixed headers and the parts, and the callback reports the response, or an empty
 * string on failure, then hides the progress dialog. With isShow true the dialog is shown before
 * sending.
 */
package com.zalratec.wallpaperhd.ws;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.body.StringPart;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.zalratec.wallpaperhd.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetworkCall {

	private ProgressDialog progressDialog;
	private HashMap<String, File> postFiles;
	private HashMap<String, String> postData;
	private Context context;
	private String url;
	private MultiPartRequest request;
	/**
	 * Boxed Boolean: a null isShow throws when the constructor's if unboxes it.
	 */
	private Boolean isShow;
	private String req_type;

	/**
	 * To send string and file data
	 * @param context
	 * @param url
	 * @param postData
	 * @param postFiles
	 * @param isShow
	 * @param request
	 */
	public NetworkCall(Context context, String url, HashMap<String, String> postData, HashMap<String, File> postFiles,
                   Boolean isShow, MultiPartRequest request) {
		this.context = context;
		this.url = url;
		this.postFiles = postFiles;
		this.postData = postData;
		this.request = request;
		this.isShow = isShow;
		this.req_type = "POST";
		if (isShow){
			showPopup();
		}
		sendData();
	}

	/**
	 * To send string data
	 * @param context
	 * @param url
	 * @param postData
	 * @param isShow
	 * @param request
	 */
	public NetworkCall(Context context, String url, HashMap<String, String> postData,
                   Boolean isShow, MultiPartRequest request) {
		this.context = context;
		this.url = url;
		// Empty maps rather than null let sendData loop over both maps without checks.
		this.postFiles = new HashMap<>();
		this.postData = postData;
		this.request = request;
		this.isShow = isShow;
		this.req_type = "POST";
		if (isShow){
			showPopup();
		}
		sendData();
	}

	/**
	 * To send a GET request
	 * @param context
	 * @param url
	 * @param isShow
	 * @param request
	 */
	public NetworkCall(Context context, String url, Boolean isShow, MultiPartRequest request) {
		this.context = context;
		this.url = url;
		this.postFiles = new HashMap<>();
		this.postData = new HashMap<>();
		this.request = request;
		this.isShow = isShow;
		this.req_type = "GET";
		if (isShow){
			showPopup();
		}
		sendData();
	}
	/**
	 * To send form data by used ion
	 */
	private void sendData() {
		// Only spaces are encoded, e.g. a segment "Abstract Art" becomes "Abstract%20Art"; other
		// characters pass through as given.
		url = url.replaceAll(" ", "%20");
		Log.e("Url==>", url);
		List<Part> stringParts = new ArrayList<>();

		for (String key : postData.keySet()) {
			String data = postData.get(key);
			// A null value is sent as an empty field rather than dropped, whereas null files below
			// are skipped.
			stringParts.add(new StringPart(key, (data == null) ? "" : data));
			Log.e("postData", key + "==>" + data);
		}

		List<Part> fileParts = new ArrayList<>();
		for (String key : postFiles.keySet()) {
			File data = postFiles.get(key);
			if (data != null) {
				fileParts.add(new FilePart(key, data));
				Log.e("postFiles", key + "==>" + data.getAbsolutePath());
			}
		}
		setData(stringParts, fileParts);
	}

	/**
	 * To set data by used ion
	 * @param stringParts
	 * @param fileParts
	 */
	private void setData(List<Part> stringParts, List<Part> fileParts) {
		// The HTTP method comes from req_type, so GET and POST share this path.
		Builders.Any.B ion = Ion.with(context).load(req_type,url);
		ion.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
		ion.addHeader("X-SOLUTION-POINT-API-KEY","<API_KEY>");

		// Parts are added only when present, files first when there are both; the GET constructor
		// leaves both lists empty, so no body is attached.
		if (fileParts.size() != 0 && stringParts.size() != 0) {
			ion.addMultipartParts(fileParts).addMultipartParts(stringParts);

		} else if (fileParts.size() != 0) {
			ion.addMultipartParts(fileParts);

		} else if (stringParts.size() != 0) {
			ion.addMultipartParts(stringParts);
		}
		// Any exception, from a failed request or thrown inside myResponseMethod, leads to a call
		// with an empty response, so callers should treat "" as failure.
		ion.asString().setCallback(new FutureCallback<String>() {
			@Override
			public void onCompleted(Exception e, String response) {
				try {
					Log.e("response ==>", response + "_");
					if (e != null) {
						throw e;
					}
					request.myResponseMethod(url, response);
				}catch (Exception e1){
					e1.printStackTrace();
					request.myResponseMethod(url,"");

				}
				finally {
					// Runs on every path through the static Utils call, whether or not this
					// request showed a dialog.
					Utils.hideProgressDialog();
				}

			}
		});
	}
	/**
	 * To show popup
	 */
	private void showPopup() {

		Utils.showProgressDialog(context);
	}
	/**
	 * Interface for response
	 */
	public static interface MultiPartRequest {
		/**
		 * Receives the space-encoded url and the body text, or an empty string on any error.
		 */
		public void myResponseMethod(String url, String response);
	}

}
