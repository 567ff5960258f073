/*
 * Handles the server reply after the edited car is saved. On state 1 it merges the server's price,
 * registration date and id into the static currentCar. It then either hands the car back to the
 * caller (carType 0) or installs it as the app's current car (carType 1), finishing the screen in
 * both cases. Any other state shows the server message in a toast, or a generic error when the
 * message is empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

/** 提交当前选中的车辆信息*/
class SelectMyCarSaveResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ActSelectMyCar selectMyCar;

    SelectMyCarSaveResponseListener(ActSelectMyCar selectMyCar) {
        this.selectMyCar = selectMyCar;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject json) {
        try {
            int state = json.getInt("state");
            CLog.e("actionUpdateMyCarInfo", json.toString());
            if (state == 1) {
                ToastUtils.showMessage("保存成功");
                Gson gson = new Gson();
                CarModel savedCar = null;
                // If data is missing or is not CarModel JSON, savedCar stays null. The local car
                // then keeps its values and the flow still continues.
                try {
                    savedCar = gson.fromJson(json.getString("data"), CarModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (savedCar != null) {
                    // Only these three fields are taken from the reply; all the others keep the
                    // locally edited values.
                    ActSelectMyCar.currentCar.setCarPrice(savedCar.getCarPrice());
                    ActSelectMyCar.currentCar.setCarRegisterDate(savedCar.getCarRegisterDate());
                    ActSelectMyCar.currentCar.setCarId(savedCar.getCarId());
                }
                if (ActSelectMyCar.carType == 0) {
                    // If the edited car has the same non-empty id as the app's current car, that
                    // stored car is replaced and the color-init action is broadcast.
                    CarModel currentCar = BaseApplication.getCarModel();
                    //若修改的是当前选中车辆
                    if (currentCar != null && !StringUtil.isEmpty(currentCar.getCarId()) && currentCar.getCarId().equals(ActSelectMyCar.currentCar.getCarId())) {
                        //更新当前车辆
                        BaseApplication.setCarModel(ActSelectMyCar.currentCar);
                        Intent intent = new Intent();
                        intent.setAction("com.eltanex.s4.init_color_b");
                        selectMyCar.sendBroadcast(intent);
                    }
                    // The caller receives the edited car under the extra data, together with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("data", ActSelectMyCar.currentCar);
                    selectMyCar.setResult(Activity.RESULT_OK, intent);
                    selectMyCar.finish();
                } else if (ActSelectMyCar.carType == 1) {
                    // Before the car becomes the app car, brandId is replaced by brandParentId.
                    ActSelectMyCar.currentCar.setBrandId(ActSelectMyCar.currentCar.getBrandParentId());
                    BaseApplication.setCarModel(ActSelectMyCar.currentCar);
                    // Unlike carType 0, no car extra is attached to the result.
                    selectMyCar.setResult(Activity.RESULT_OK);
                    Intent intent = new Intent();
                    intent.setAction("com.eltanex.s4.init_color_b");
                    selectMyCar.sendBroadcast(intent);
                    selectMyCar.finish();
                }
            } else {
                // getString throws if message is absent. That ends in the catch, and no toast is
                // shown.
                String msg = json.getString("message");
                if (StringUtil.isEmpty(msg)) {
                    ToastUtils.showMessage("服务器错误");
                } else {
                    ToastUtils.showMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
