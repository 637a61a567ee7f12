/*
 * Volley POST request that sends a JSON string as the body and parses the reply into a JSONArray.
 * Charset and JSON errors become a ParseError, which Volley hands to the error listener.
 */
package com.dortarex.data;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayPostRequest extends JsonRequest<JSONArray> {

    public JsonArrayPostRequest(String url, String jsonRequest,
                           Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header; Volley's parser falls
            // back to ISO-8859-1 when the header names none.
            String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body, such as a reply with no content, yields an empty JSONArray instead of
            // the exception new JSONArray("") would throw.
            if (TextUtils.isEmpty(responseStr)) {
                return Response.success(new JSONArray(), HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.success(new JSONArray(responseStr), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
