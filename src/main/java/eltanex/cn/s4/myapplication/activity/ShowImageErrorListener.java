/*
 * Volley error callback for the image load. It only logs the error, so after a failed load the
 * screen stays as it was and the user gets no message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class ShowImageErrorListener implements Response.ErrorListener {

    final ActShowImage activity;

    ShowImageErrorListener(ActShowImage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CLog.e("onErrorResponse", "" + error);
    }
}
