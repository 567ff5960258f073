/*
 * Logs a failed traffic-violation query and leaves the counters and labels unchanged.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class ViolationQueryErrorListener implements Response.ErrorListener {

    final FunctionFragment owner;

    ViolationQueryErrorListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onErrorResponse(VolleyError error) {
        // Two log lines are written: a fixed "network error" note and the Volley message, which
        // appears as "null" when it has none.
        CLog.i("getQueryCarViolation", "网络异常");
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
