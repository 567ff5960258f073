/*
 * Handles the reply to a reservation submit on ActYuYue. Loading is hidden on every reply. State 1
 * shows a success toast, returns RESULT_OK to the caller and finishes the screen; any other state
 * shows a fixed failure toast.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class YuYueResponseListener implements Response.Listener<JSONObject> {

    final ActYuYue activity;

    YuYueResponseListener(ActYuYue activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleYuYueResponse(response);
    }

    public void handleYuYueResponse(JSONObject response) {
        activity.hideLoading();
        try {
            int code = response.getInt("state");
            if (code == 1) {
                // 预约成功
                ToastUtils.showMessage("预约成功");
                // setResult must come before finish so that the calling activity receives
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.showMessage("预约失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
