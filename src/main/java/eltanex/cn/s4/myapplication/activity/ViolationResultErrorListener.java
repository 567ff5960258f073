/*
 * Reports a failed violation-result request by showing a fixed network-error toast, then logging
 * the Volley error message under the VolleyError tag.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class ViolationResultErrorListener implements Response.ErrorListener {
    final ActRegistCar car;

    ViolationResultErrorListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
