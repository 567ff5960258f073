/*
 * Volley error callback for ActYuYue that only logs the error message under the tag "VolleyError".
 * The activity reference is kept but never read.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class YuYueNetErrorListener implements Response.ErrorListener{
    final ActYuYue yuYue;
    YuYueNetErrorListener(ActYuYue yuYue){
        this.yuYue = yuYue;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CLog.e("VolleyError", volleyError.getMessage() + "");
    }
}
