/*
 * Volley error callback that tells the user with a fixed network-error toast and also logs the
 * error message, so a failed request shows on screen and in the log.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class Select4SToastErrorListener implements Response.ErrorListener {
    final Select4SFragment fragment;

    Select4SToastErrorListener(Select4SFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
