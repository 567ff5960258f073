/*
 * Fills the insurance list from a server reply. On state 1 it replaces the fragment's
 * insurancePhones with the data array, parsed by fastjson into InsurancePhoneModel items, and
 * tells the adapter to redraw. Any other state toasts the server's message.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.InsurancePhoneModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceSaftyInsuranceResponseListener implements Response.Listener<JSONObject> {
    final ServiceSaftyFragment fragment;

    ServiceSaftyInsuranceResponseListener(ServiceSaftyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("state") == 1) {
                // Cleared first, so a successful reply without data leaves the list empty rather
                // than keeping old rows.
                fragment.insurancePhones.clear();
                if (response.has("data")) {
                    fragment.insurancePhones.addAll(JSON.parseArray(response.getString("data"), InsurancePhoneModel.class));
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showMessage("" + response.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
