/*
 * Volley GET request whose reply is a JSON object. It also holds the header and parsing helpers
 * that NormalPostRequest reuses. tokenHeaders supplies the login token. parseJson decodes the body
 * in the response charset, falling back to UTF-8, and builds a JSONObject; on failure it returns a
 * ParseError that Volley sends to the error listener. encodeUrlParameters builds a query string
 * from a map.
 */
package eltanex.cn.s4.myapplication.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

public class NormalGetRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private final Map<String, ?> params;

    public NormalGetRequest(String url, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, Map<String, ?> params) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    /**
     * Appends the map as a URL-encoded query, using & when url already contains a ?. For example,
     * a?x=1 with {k: "v w"} becomes a?x=1&k=v+w. A null value becomes an empty value, and pairs
     * follow the map's iteration order. A null or empty map returns url unchanged.
     */
    public static String encodeUrlParameters(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    /**
     * Java guarantees UTF-8 support, so the checked exception is rethrown unchecked rather than
     * declared.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The logged-in user's token goes in the "token" header; logged out, no header is sent.
     */
    static Map<String, String> tokenHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The user model is read only when AppPrefs.isLogin is true, so no token header is sent
        // otherwise. An empty token is also skipped.
        UserModel user = AppPrefs.isLogin() ? BaseApplication.getUserModel() : null;
        if (user != null && !StringUtil.isEmpty(user.getUserToken())) {
            headers.put("token", user.getUserToken());
        }
        return headers;
    }

    static Response<JSONObject> parseJson(NetworkResponse response) {
        try {
            // Uses the charset from Content-Type, falling back to UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders lets Volley cache the reply according to the server's cache
            // headers.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Volley calls this when it sends the request, so the token reflects the login state at send
     * time.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return tokenHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return parseJson(response);
    }

    /**
     * Volley calls this only after parseJson succeeded, through its delivery, normally on the main
     * thread.
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
