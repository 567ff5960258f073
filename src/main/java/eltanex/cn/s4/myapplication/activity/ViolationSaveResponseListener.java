/*
 * Handles the reply to a save request on ActWeiZDetailList and, on success, goes straight on to
 * the violation query. Loading is hidden first on every reply. State 1 records today's date under
 * queryDateKey and calls queryViolationsByCar with the car id, the fixed type "02", the car number
 * and the vehicle number. Other states show the server message, or a default save-error text.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存之后的回调方法
 */
class ViolationSaveResponseListener implements Response.Listener<JSONObject> {

    final ActWeiZDetailList activity;

    ViolationSaveResponseListener(ActWeiZDetailList activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleSaveResponse(response);
    }

    /**
     * 处理保存之后的操作
     * @param response
     */
    public void handleSaveResponse(JSONObject response) {
        // The indicator is hidden before parsing, so a malformed reply still clears it.
        activity.hideLoading();
        try {
            int code = response.getInt("state");
            if (code == 1) {
                // 保存成功

                // 保存最后一次查询违章的的日期
                AppPrefs.savePref(activity.queryDateKey, TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd"));

                //查询违章
                activity.queryViolationsByCar(activity.carModel.getCarId(), "02", activity.carModel.getCarNumber(), activity.carModel.getCarVehicleNumber());
                return;
            } else {
                // A missing message throws JSONException, which is caught below, so no toast is
                // shown.
                String msg = response.getString("message");
                if (StringUtil.isEmpty(msg)) {
                    msg = "保存错误";
                }
                ToastUtils.showMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
