/*
 * Handles the violation-result reply. On state 1, Gson parses it into a CarViolationEntity. A
 * non-empty data list broadcasts the eltanex.init.functionFragment action, and an empty or absent
 * list shows a no-records toast. Other states show the server message, or a fixed query-failed
 * toast when that message is empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.CarViolationEntity;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationResultResponseListener implements Response.Listener<JSONObject> {
    final ActRegistCar car;

    ViolationResultResponseListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            // A missing or non-numeric state throws JSONException before any toast, so the user
            // sees nothing in that case.
            int state = response.getInt("state");
            if(state == 1) {
                CarViolationEntity entity = new Gson().fromJson(response.toString(), CarViolationEntity.class);
                // The checks short-circuit, so a null entity, null data and an empty list all take
                // the no-records toast branch.
                if(entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    // ask the function fragment to reload
                    Intent intent = new Intent();
                    intent.setAction("eltanex.init.functionFragment");
                    this.car.sendBroadcast(intent);
                } else {
                    ToastUtils.showMessage("暂无违章记录");
                }
            } else {
                String message = response.getString("message");
                // An empty message falls back to the fixed toast, so a failure always shows some
                // text.
                if(StringUtil.isEmpty(message)) {
                    ToastUtils.showMessage("查询失败");
                } else {
                    ToastUtils.showMessage("" + message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
