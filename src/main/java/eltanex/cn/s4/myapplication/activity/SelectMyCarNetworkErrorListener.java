/*
 * Volley error callback that shows a network failure toast and logs the error message, with a null
 * message logged as null.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

/** 网络异常*/
class SelectMyCarNetworkErrorListener implements com.android.volley.Response.ErrorListener {
    final ActSelectMyCar selectMyCar;
    SelectMyCarNetworkErrorListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
