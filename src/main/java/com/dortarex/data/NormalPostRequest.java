/*
 * JsonObjectRequest that lets the caller pick the HTTP method, sends the given JSONObject as the
 * body and parses the reply as a JSONObject. It keeps its own listener and header map and delivers
 * parsed replies straight to that listener.
 */
package com.dortarex.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest<T> extends JsonObjectRequest {
    private Response.Listener<JSONObject> mListener;
    /**
     * Returned by getHeaders; nothing in this class adds entries, so no extra headers are set
     * here.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    private JSONObject JSONParm;

    public NormalPostRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method,url,jsonObject, listener, errorListener);
        this.mListener = listener;

        this.JSONParm = jsonObject;
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers; an unknown one raises
            // UnsupportedEncodingException, which becomes a ParseError.
            String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            return Response.success(new JSONObject(responseStr), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Calls the stored listener directly rather than going through the superclass delivery.
     */
    @Override
    protected void deliverResponse(JSONObject response ) {
        mListener.onResponse(response);
    }

}
