/*
 * Volley error callback for ActYuYue: it hides loading, shows a network-error toast and logs the
 * error message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class YuYueErrorListener implements Response.ErrorListener {

    final ActYuYue activity;

    YuYueErrorListener(ActYuYue activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Loading is hidden first, so the screen is usable again after the failure.
        activity.hideLoading();
        ToastUtils.showMessage("网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
