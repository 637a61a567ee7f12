/*
 * Volley POST request that sends a JSON string as the body and parses the reply into a JSONObject.
 * An unknown charset or malformed JSON is reported as a ParseError.
 */
package com.dortarex.data;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectPostRequest extends JsonRequest<JSONObject> {

    public JsonObjectPostRequest(String url, String requestObj, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, requestObj, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Unlike the array request, an empty body gets no special case: new JSONObject("")
            // throws and the caller gets a ParseError. A top-level array reply fails the same way.
            return Response.success(new JSONObject(responseStr), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
