/*
 * Volley reply callback that ignores any payload and reacts only to failure: every state other
 * than 1 toasts the server's message.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class Select4SStateResponseListener implements Response.Listener<JSONObject> {
    final Select4SFragment fragment;

    Select4SStateResponseListener(Select4SFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-numeric state throws JSONException, which is printed, and no toast
            // appears; optString gives an empty message when the server sends none.
            if (response.getInt("state") != 1) {
                ToastUtils.showMessage("" + response.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
