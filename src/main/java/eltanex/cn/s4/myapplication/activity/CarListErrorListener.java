/*
 * Reports a failed car-list request by logging the Volley error message and showing a fixed
 * network-error toast.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class CarListErrorListener implements Response.ErrorListener {
    final ActRegistCar car;

    CarListErrorListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // Prefixing with an empty string turns a null message into the text null instead of
        // passing null to the logger.
        CLog.e("VolleyError", "" + error.getMessage());
        ToastUtils.showMessage("网络异常");
    }
}
