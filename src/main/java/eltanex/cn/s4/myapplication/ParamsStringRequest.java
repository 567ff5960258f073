/*
 * Volley string request whose form parameters are built from the application's aesIv field and the
 * caller's params string.
 */
package eltanex.cn.s4.myapplication;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsStringRequest extends StringRequest {
    final BaseApplication application;
    final String params;

    ParamsStringRequest(BaseApplication baseApplication, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String params) {
        super(method, url, listener, errorListener);
        this.application = baseApplication;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("type", this.application.aesIv);
        // The constructor argument is read through this.params because the local map shadows the
        // field name.
        params.put("params", this.params);
        return params;
    }
}
