/*
 * Handles the JSON reply to a FraOnsite save. It hides the loading indicator first, then runs
 * SubmitSuccessRunnable on state 1, or else toasts the server message or a fallback.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

class OnsiteResponseListener implements Response.Listener<JSONObject> {
        final FraOnsite fragment;

        OnsiteResponseListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(JSONObject response) {
            fragment.hideLoading();
            try {
                // getInt throws if state is missing or not a number. The catch only prints the
                // trace, so no toast appears.
                if (response.getInt("state") == 1) {
                    new SubmitSuccessRunnable(fragment).run();
                } else {
                    String message = response.optString("message");
                    if (StringUtil.isEmpty(message))
                        ToastUtils.showMessage("保存错误");
                    else
                        ToastUtils.showMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
