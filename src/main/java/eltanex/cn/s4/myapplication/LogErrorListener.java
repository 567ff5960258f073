/*
 * Volley error listener that logs the failure's message and stack trace through CLog under the tag
 * "TAG".
 */
package eltanex.cn.s4.myapplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class LogErrorListener implements Response.ErrorListener {
    final BaseApplication application;

    LogErrorListener(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("TAG", error.getMessage(), error);
    }
}
