/*
 * Volley form POST whose fields come from a map. It shares its token header and JSON parsing with
 * NormalGetRequest, so GET and POST behave the same apart from how the parameters travel.
 */
package eltanex.cn.s4.myapplication.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A form POST whose reply is a JSON object. A null value is sent as an empty field.
 */
public class NormalPostRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private final Map<String, ?> params;

    public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, Map<String, ?> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the request body. Values pass through String.valueOf, so
        // 3 becomes "3". A null params map sends an empty form.
        Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                form.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return form;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Same token rule as the GET: the header is present only while logged in with a non-empty
        // token.
        return NormalGetRequest.tokenHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // A decoding or JSON failure becomes a ParseError, so deliverResponse never runs for it.
        return NormalGetRequest.parseJson(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
