/*
 * Volley error callback for the hotline list. It shows a fixed network-error toast and logs the
 * error message; the list keeps whatever it showed before.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class ServiceHotCallErrorListener implements Response.ErrorListener {
    final ServiceHotCallFragment fragment;

    ServiceHotCallErrorListener(ServiceHotCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
