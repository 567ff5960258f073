/*
 * Turns the JSON reply of a car violation query into screen state on ActWeiZDetailList. A state of
 * 1 means success: the body is parsed with Gson into CarViolationEntity, and a non-empty data list
 * is announced with a broadcast, stored in the activity's items field and handed to setItems. An
 * empty list shows the empty view instead. Any other state shows the server's message, or a
 * default failure text when that message is empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.CarViolationEntity;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class CarViolationResponseListener implements Response.Listener<JSONObject> {

    final ActWeiZDetailList activity;

    CarViolationResponseListener(ActWeiZDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleCarViolationResponse(response);
    }

    /**
     * 处理查询结果
     *
     * @param response
     */
    public void handleCarViolationResponse(JSONObject response) {
        try {
            CLog.e("getQueryCarViolation", response.toString());
            // getInt throws JSONException when state is missing or not numeric; the catch at the
            // end only prints the stack trace and leaves the screen unchanged.
            int code = response.getInt("state");
            if (code == 1) {
                // 请求成功
                // 取到数据之后
                Gson gson = new Gson();
                CarViolationEntity entity = gson.fromJson(response.toString(), CarViolationEntity.class);
                if (entity != null && entity.getData().size() > 0) {
                    // 显示数据

                    activity.showEmptyView(false);
                    // The broadcast goes out on every non-empty result, before the list is
                    // replaced.
                    Intent intent3 = new Intent();
                    intent3.setAction("eltanex.init.functionFragment");
                    activity.sendBroadcast(intent3);

                    activity.items = entity.getData();
                    activity.setItems(entity.getData());

                } else if (entity != null && entity.getData().size() == 0) {
                    activity.showEmptyView(true);
                } else {
                    // 没有获取到数据
                    ToastUtils.showMessage("暂无违章记录");
                }
            } else {
                // getString throws when message is absent, which jumps to the catch and shows no
                // toast at all.
                String msg = response.getString("message");
                if (StringUtil.isEmpty(msg)) {
                    msg = "查询失败";
                }
                ToastUtils.showMessage("" + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
