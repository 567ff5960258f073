/*
 * Fills the hotline list from a server reply. On state 1 it replaces the fragment's phoneModels
 * with the data array, parsed by fastjson into S4PhoneModel items, and tells phoneAdapter to
 * redraw. Any other state toasts the server's message.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.S4PhoneModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceHotCallResponseListener implements Response.Listener<JSONObject> {
    final ServiceHotCallFragment fragment;

    ServiceHotCallResponseListener(ServiceHotCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("state") == 1) {
                // Cleared before parsing, so a successful reply without data empties the list
                // instead of keeping stale rows.
                fragment.phoneModels.clear();
                if (response.has("data")) {
                    fragment.phoneModels.addAll(JSON.parseArray(response.getString("data"), S4PhoneModel.class));
                }
                fragment.phoneAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showMessage("" + response.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
