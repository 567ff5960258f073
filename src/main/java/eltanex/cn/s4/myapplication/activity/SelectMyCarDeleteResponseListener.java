/*
 * Handles the server reply to deleting the car whose id was given at construction. On success, if
 * that car is the app's current car, it clears the stored user data and broadcasts the color-init
 * action. It then shows a toast, sets result -187 and closes the screen. Any other state only
 * shows a failure toast.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 删除车辆*/
class SelectMyCarDeleteResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ActSelectMyCar selectMyCar;
    final String carId;

    SelectMyCarDeleteResponseListener(ActSelectMyCar selectMyCar, String carId) {
        this.selectMyCar = selectMyCar;
        this.carId = carId;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject json) {
        try {
            int state = json.getInt("state");
            if (state == 1) {
                CarModel currentCar = BaseApplication.getCarModel();
                // A null carId never equals the current id, so in that case nothing is cleared.
                if (currentCar != null&& currentCar.getCarId().equals(carId)) {
                    AppPrefs.clearCurrentUserData();
                    Intent intent = new Intent();
                    intent.setAction("com.eltanex.s4.init_color_b");
                    selectMyCar.sendBroadcast(intent);
                }
                ToastUtils.showMessage("删除成功");
                // -187 is a custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED
                // (0).
                selectMyCar.setResult(-187);
                selectMyCar.finish();
            } else {
                ToastUtils.showMessage("删除失败");
                json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
