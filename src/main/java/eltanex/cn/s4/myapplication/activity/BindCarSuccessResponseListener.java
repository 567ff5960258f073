/*
 * Completes a car-binding request. It first hides the activity's loading indicator. On state 1 it
 * stores today's date under the activity's lastQueryDateKey preference and broadcasts the
 * eltanex.init.functionFragment action so receivers of it can refresh. Other states only read the
 * message field.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BindCarSuccessResponseListener implements Response.Listener<JSONObject> {
    final ActRegistCar car;

    BindCarSuccessResponseListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        // This runs before any parsing, so the loading indicator is hidden even when the JSON is
        // malformed and the catch is taken.
        this.car.hideLoading();

        try {
            int state = response.getInt("state");
            if(state == 1) {
                // The date comes from the system clock as a yyyy-MM-dd string, and the key comes
                // from the activity, so each activity instance decides where it is saved.
                AppPrefs.savePref(this.car.lastQueryDateKey, TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd"));
                Intent intent = new Intent();
                intent.setAction("eltanex.init.functionFragment");
                this.car.sendBroadcast(intent);
            } else {
                String message = response.getString("message");
                if(StringUtil.isEmpty(message)) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
