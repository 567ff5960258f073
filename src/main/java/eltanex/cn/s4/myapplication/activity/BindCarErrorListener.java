/*
 * Handles a failed car-binding Volley request by writing one fixed info log under the
 * BindMyCarWithS4 tag, leaving the activity unchanged.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class BindCarErrorListener implements Response.ErrorListener {
    final ActRegistCar car;

    BindCarErrorListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onErrorResponse(VolleyError error) {
        CLog.i("BindMyCarWithS4", "网络异常");
    }
}
