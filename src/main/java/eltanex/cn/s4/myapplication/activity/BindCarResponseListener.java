/*
 * Receives the JSON reply of a car-binding request on the Volley response path. It logs the raw
 * body, then reads the state and, for any state other than 1, the message field.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class BindCarResponseListener implements Response.Listener<JSONObject> {
    final ActRegistCar car;

    BindCarResponseListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            CLog.i("BindMyCarWithS4", response.toString());
            // A missing or non-numeric state makes getInt throw JSONException, which the catch
            // below only prints, so handling ends after the log line.
            int state = response.getInt("state");
            if(state != 1) {
                String message = response.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
