/*
 * Handles a failed car request by hiding the activity's loading indicator and logging the Volley
 * error message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class CarRequestErrorHandler implements Response.ErrorListener {
    final ActRegistCar car;

    CarRequestErrorHandler(ActRegistCar activity) {
        this.car = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // A null error skips both steps, so the loading indicator stays visible in that case.
        if(error != null) {
            this.car.hideLoading();
            CLog.e("VolleyError", "" + error.getMessage());
        }

    }
}
