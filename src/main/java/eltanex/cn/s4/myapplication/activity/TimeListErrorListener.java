/*
 * Volley error callback for the reservation time list. It logs the error message and shows a fixed
 * network-error toast, leaving the list and its loading state unchanged.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

class TimeListErrorListener implements Response.ErrorListener{
    final ActYuyueTimeList list;

    TimeListErrorListener(ActYuyueTimeList list){
        this.list = list;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CLog.e("VolleyError", volleyError.getMessage()+"");
        ToastUtils.showMessage("网络异常");
    }
}
