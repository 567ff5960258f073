package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.a_2;

/**
 * Volley error callback for the scratch list. It only logs, and the list stays as it was.
 */
class ScratchListErrorListener implements Response.ErrorListener {

    final FraOnsiteList owner;

    ScratchListErrorListener(FraOnsiteList owner) {
        this.owner = owner;
    }

    public void onErrorResponse(VolleyError error) {
        a_2.e("VolleyError", "" + error.getMessage());
    }
}
