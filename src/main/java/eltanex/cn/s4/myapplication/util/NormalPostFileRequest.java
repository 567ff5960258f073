/*
 * Extends the form POST with a 60-second timeout and no retries, for slow uploads.
 */
package eltanex.cn.s4.myapplication.util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * A form POST for large Base64 bodies: a longer timeout and no retry.
 */
public class NormalPostFileRequest extends NormalPostRequest {

    public NormalPostFileRequest(String url, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener, Map<String, ?> params) {
        super(url, listener, errorListener, params);
        // With zero retries, a timeout fails at once instead of resending the whole body.
        setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
