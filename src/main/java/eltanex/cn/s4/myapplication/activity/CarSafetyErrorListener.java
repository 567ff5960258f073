/*
 * Volley error callback for ActCarSafety that only logs the error message. The concatenation turns
 * a null message into the text "null".
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class CarSafetyErrorListener implements Response.ErrorListener{
    final ActCarSafety safety;
    CarSafetyErrorListener(ActCarSafety safety){
        this.safety = safety;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CLog.e("VolleyError", volleyError.getMessage() + "");
    }
}
