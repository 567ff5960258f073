/*
 * Volley error callback on ActWzDetail: it hides loading, shows a network-error toast and logs the
 * message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class WzDetailErrorListener implements Response.ErrorListener {

    final ActWzDetail activity;

    WzDetailErrorListener(ActWzDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error skips all three steps, including hiding the loading indicator.
        if (error != null) {
            activity.hideLoading();
            ToastUtils.showMessage("网络异常");
            CLog.e("VolleyError", "" + error.getMessage());
        }
    }
}
