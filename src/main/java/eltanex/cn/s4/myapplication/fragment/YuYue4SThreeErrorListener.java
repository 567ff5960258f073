/*
 * Volley error callback for submitting a reservation that shows a fixed network-error toast, with
 * no logging and no change to the form.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eltanex.cn.s4.myapplication.util.ToastUtils;

class YuYue4SThreeErrorListener implements Response.ErrorListener {
    final YuYue4SFragmentThree fragment;

    YuYue4SThreeErrorListener(YuYue4SFragmentThree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showMessage("网络异常");
    }
}
