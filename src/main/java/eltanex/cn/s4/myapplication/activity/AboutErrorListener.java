/*
 * Volley error callback for the about screen; it only logs the error message and never reads the
 * stored activity.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class AboutErrorListener implements Response.ErrorListener {
    final ActAbout about;

    AboutErrorListener(ActAbout about) {
        this.about = about;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Concatenating an empty string turns a null message into the text "null" before logging.
        CLog.e("VolleyError", error.getMessage() + "");
    }
}
