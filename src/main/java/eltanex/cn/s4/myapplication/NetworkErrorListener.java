/*
 * Volley error listener that shows a "network error" toast and logs the failure's message.
 */
package eltanex.cn.s4.myapplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class NetworkErrorListener implements Response.ErrorListener {
    final BaseApplication application;

    NetworkErrorListener(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
        // Appending "" turns a null message into the text "null", so the log call never receives
        // null.
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
