/*
 * Volley error callback for loading reservable times that only logs the message under VolleyError;
 * the time list on screen is left unchanged.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class YuYue4STwoErrorListener implements Response.ErrorListener {
    final YuYue4SFragmentTwo fragment;

    YuYue4STwoErrorListener(YuYue4SFragmentTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
