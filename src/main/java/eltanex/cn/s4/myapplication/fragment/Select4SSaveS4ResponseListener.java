/*
 * Handles the server's reply to saving a chosen shop. On state 1 it records s4Id as the last shop
 * in the application-wide user model. Any other state toasts the server's message instead.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class Select4SSaveS4ResponseListener implements Response.Listener<JSONObject> {
    final Select4SFragment fragment;
    final String s4Id;

    Select4SSaveS4ResponseListener(Select4SFragment fragment, String s4Id) {
        this.fragment = fragment;
        this.s4Id = s4Id;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getInt throws when state is missing or not a number; the catch only prints the
            // trace, so nothing is saved or shown.
            if (response.getInt("state") == 1) {
                UserModel userModel = BaseApplication.getUserModel();
                // When getUserModel returns null, a successful reply is ignored.
                if (userModel != null) {
                    userModel.setLastS4Id(s4Id);
                    BaseApplication.setUserModel(userModel);
                }
            } else {
                ToastUtils.showMessage("" + response.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
