/*
 * Volley error callback for the help screen: on a non-null error it shows a fixed network toast
 * and logs the message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class QkHelpErrorListener implements Response.ErrorListener {
    final ActQkHelp help;

    QkHelpErrorListener(ActQkHelp help) {
        this.help = help;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error is ignored, so no toast appears.
        if(error != null) {
            ToastUtils.showMessage("网络异常");
            CLog.e("VolleyError", error.getMessage() + "");
        }
    }
}
