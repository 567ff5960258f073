/*
 * Volley error callback for the plate search that only logs the failure. Appending an empty string
 * logs a null message as the text null.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class SearchCarnumErrorListener implements com.android.volley.Response.ErrorListener {
    final ActSearchCarnum searchCarnum;

    SearchCarnumErrorListener(ActSearchCarnum searchCarnum) {
        this.searchCarnum = searchCarnum;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
