/*
 * Volley error callback for the violation detail query on ActWeiZDetailList: it shows a
 * network-error toast and logs the message, and it leaves the loading state as it is.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class ViolationDetailErrorListener implements Response.ErrorListener {

    final ActWeiZDetailList activity;

    ViolationDetailErrorListener(ActWeiZDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
