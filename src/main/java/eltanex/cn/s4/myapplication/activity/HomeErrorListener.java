/*
 * Volley error callback for HomeActivity that logs the error message under the tag "VolleyError".
 * It does not read the activity field.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class HomeErrorListener implements Response.ErrorListener{
    final HomeActivity activity;
    HomeErrorListener(HomeActivity activity){
        this.activity =activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CLog.e("VolleyError", volleyError.getMessage() + "");
    }
}
