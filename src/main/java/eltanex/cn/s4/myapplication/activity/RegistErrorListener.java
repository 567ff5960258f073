/*
 * Volley error callback for registration that only logs the error message; the user sees no toast
 * and the stored activity is unused.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class RegistErrorListener implements Response.ErrorListener {
    final ActRegist regist;

    RegistErrorListener(ActRegist regist) {
        this.regist = regist;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
