/*
 * Logs a failed scratch-list request without changing the owner's list or adapter.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class ScratchListErrorListener implements Response.ErrorListener {

    final FraOnsiteList owner;

    ScratchListErrorListener(FraOnsiteList owner) {
        this.owner = owner;
    }

    public void onErrorResponse(VolleyError error) {
        // The list keeps its current rows, and no toast is shown.
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
