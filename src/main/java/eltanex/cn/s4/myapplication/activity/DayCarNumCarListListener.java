/*
 * Handles the Volley response carrying the car list for ActDayCarNum. On state 1 it parses the
 * whole response with fastjson into a CarEntity, adds its cars through addCars, and rebuilds the
 * adapter's sublists from collectGroups(carsByBrand). Other states show the server message as a
 * toast, and JSON errors are only printed.
 */
package eltanex.cn.s4.myapplication.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.CarEntity;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DayCarNumCarListListener implements Response.Listener
{
    final ActDayCarNum dayCarNumActivity;

    DayCarNumCarListListener(ActDayCarNum activity)
    {
        dayCarNumActivity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCarListResponse((JSONObject)response);
    }

    public void handleCarListResponse(JSONObject response) {
        try {
            switch (response.getInt("state")) {
                case 1 :
                    // Cleared before parsing, so each successful reply replaces the previous cars
                    // instead of adding to them.
                    dayCarNumActivity.carsByBrand.clear();
                    // throws if the response carries no data
                    response.getString("data");
                    CarEntity entity = JSON.parseObject(response.toString(), CarEntity.class);
                    if (entity != null && entity.getData().size() > 0) {
                        dayCarNumActivity.addCars(entity.getData());
                        dayCarNumActivity.carAdapter.setSubLists(dayCarNumActivity.collectGroups(dayCarNumActivity.carsByBrand));
                    } else if (entity != null && entity.getData().size() == 0) {
                        dayCarNumActivity.carsByBrand.clear();
                        dayCarNumActivity.carAdapter.setSubLists(dayCarNumActivity.collectGroups(dayCarNumActivity.carsByBrand));
                    }
                    break;
                default:
                    ToastUtils.showMessage("" + response.getString("message"));
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
