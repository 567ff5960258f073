/*
 * Handles the reply to a save on ActWzDetail. Loading is hidden first on every reply. Success
 * (state 1) shows nothing, and any other state shows the server's message or a default save-error
 * text.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WzDetailSaveResponseListener implements Response.Listener<JSONObject> {

    final ActWzDetail activity;

    WzDetailSaveResponseListener(ActWzDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleWzSaveResponse(response);
    }

    public void handleWzSaveResponse(JSONObject response) {
        activity.hideLoading();
        try {
            int code = response.getInt("state");
            // If state or message is missing, the JSONException is caught and printed, and the
            // user sees no toast.
            if (code != 1) {
                String msg = response.getString("message");
                if (StringUtil.isEmpty(msg)) {
                    msg = "保存错误";
                }
                ToastUtils.showMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
