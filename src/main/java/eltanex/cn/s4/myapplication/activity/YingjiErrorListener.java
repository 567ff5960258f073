/*
 * Volley error callback on ActYingjiInfo. It only logs the error message: it shows no toast and
 * changes no loading state.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class YingjiErrorListener implements Response.ErrorListener {

    final ActYingjiInfo activity;

    YingjiErrorListener(ActYingjiInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
