package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.a_2;

class BindCarErrorListener implements Response.ErrorListener {
    final ActRegistCar car;

    BindCarErrorListener(ActRegistCar activity) {
        this.car = activity;
    }

    /**
     * Only a fixed tag and text are logged. The error's own message is not logged.
     */
    public void onErrorResponse(VolleyError error) {
        a_2.c("BindMyCarWithS4", "网络异常");
    }
}
