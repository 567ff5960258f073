/*
 * Handles a failed driver-points update by hiding the owner's loading indicator and logging the
 * error.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class PointsUpdateErrorListener implements Response.ErrorListener {

    final FunctionFragment owner;

    PointsUpdateErrorListener(FunctionFragment owner) {
        this.owner = owner;
    }

    public void onErrorResponse(VolleyError error) {
        this.owner.hideLoading();
        // Prefixing "" turns a null message into the text "null" in the log.
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
