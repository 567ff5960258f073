/*
 * Volley error callback for the car screen that only logs the error message. A null message is
 * logged as the text null.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class SelectMyCarErrorListener implements com.android.volley.Response.ErrorListener {
    final ActSelectMyCar selectMyCar;

    SelectMyCarErrorListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
