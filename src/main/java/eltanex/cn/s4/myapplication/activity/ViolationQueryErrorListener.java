/*
 * Logs a failed violation query's Volley error message under the VolleyError tag, with no toast or
 * other visible feedback; the empty-string prefix makes a null message print as null.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class ViolationQueryErrorListener implements Response.ErrorListener {
    final ActRegistCar car;

    ViolationQueryErrorListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
