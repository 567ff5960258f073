/*
 * Reports the result of a reservation submission as a toast: success text when state is 1, failure
 * text otherwise.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONObject;

class YuYue4SThreeResponseListener implements Response.Listener<JSONObject> {
    final YuYue4SFragmentThree fragment;

    YuYue4SThreeResponseListener(YuYue4SFragmentThree fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt gives 0 for a missing or non-numeric state, so such replies count as failures.
        ToastUtils.showMessage(response.optInt("state") == 1 ? "预约成功" : "预约失败");
    }
}
