/*
 * Asks the server for the current app version record. Unlike the table providers, it keeps no
 * local storage: SynchQueryVersion posts an empty JSON object to the server URL from string
 * resources and passes the Gson-parsed Version, or null, to the caller's callback.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.dortarex.data.JsonObjectPostRequest;
import com.google.gson.Gson;
import com.web.aplus100.R;

import org.json.JSONObject;

public class Versions {

	public static Versions instance;
	static Context mContext;

	public static Versions Instance(Context context) {

		if (instance == null) {
			if (mContext == null) {
				mContext = context;
			}

			instance = new Versions(mContext);
		}

		return instance;
	}

	/**
	 * Overwrites the shared static mContext, so constructing an object directly also changes the
	 * context that Instance and later requests use.
	 */
	public Versions(Context context) {
		mContext = context;
	}

	public synchronized void SynchQueryVersion(final IRequest<Version> request) {

		try {

			// The base comes from the ServerUrl string resource rather than from a DataConnectURL
			// field.
			String url = mContext.getResources().getString(R.string.ServerUrl)
					+"/Version/UpData/Index";

			String postBody = "{}";
			JsonObjectPostRequest jsonRequest = new JsonObjectPostRequest(
					url,
					postBody,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Gson gson = new Gson();

							try {
								// An empty reply counts as success with a null Version, whereas
								// parse errors report Failure(null).
								if (TextUtils.isEmpty(response.toString())) {
									if (request != null) {
										request.Success(null);
									}
								} else {
									Version version = gson.fromJson(response.toString(), Version.class);

									if (request != null) {
										request.Success(version);
									}
								}

							} catch (Exception e) {
								if (request != null) {
									request.Failure(null);
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							if (request != null) {
								request.Failure(null);
							}
						}
					}
			);

			HBApplication.Instance().addToRequestQueue(jsonRequest);
		} catch (Exception ex) {
			request.Failure(null);
		}
	}

}
