/*
 * Volley error callback for the Select4S screen that writes the error message to the log under the
 * tag VolleyError and shows nothing to the user.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class Select4SLogErrorListener implements Response.ErrorListener {
    final Select4SFragment fragment;

    Select4SLogErrorListener(Select4SFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The empty-string concatenation turns a null message into the text null.
        CLog.e("VolleyError", "" + error.getMessage());
    }
}
