/*
 * Applies a car-list reply to ActRegistCar. On state 1, fastjson parses the reply into a
 * CarEntity, and its data list drives the activity's empty-state view, its carsByBrand store and
 * the carAdapter sub-lists. Any other state shows the server message as a toast. carsByBrand is
 * cleared before it is refilled, so each non-empty reply replaces the previous cars rather than
 * appending to them.
 */
package eltanex.cn.s4.myapplication.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.CarEntity;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CarListResponseListener implements Response.Listener<JSONObject> {
    final ActRegistCar car;

    CarListResponseListener(ActRegistCar activity) {
        this.car = activity;
    }

    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            int state = response.getInt("state");
            if(state == 1) {
                String data = response.optString("data");
                // The whole response is parsed, not just data, so CarEntity maps the top-level
                // JSON and reaches the list through its data field.
                CarEntity entity = JSON.parseObject(response.toString(), CarEntity.class);
                // A null entity or null data both show the empty state but leave carsByBrand and
                // the adapter holding whatever they held before.
                if (entity == null){
                    this.car.showEmptyState(true);
                } else if (entity.getData() == null){
                    this.car.showEmptyState(true);
                } else if (entity.getData().size() > 0){
                    this.car.showEmptyState(false);
                    this.car.carsByBrand.clear();
                    this.car.addCarsByBrand(entity.getData());
                    // formatCarlist groups the freshly filled carsByBrand into sub-lists for the
                    // adapter. A null result leaves the adapter showing its previous lists.
                    ArrayList list = this.car.formatCarlist(this.car.carsByBrand);
                    if(list != null) {
                        this.car.carAdapter.setSubLists(list);
                    }
                } else if (entity.getData().size() == 0){
                    this.car.showEmptyState(true);
                    this.car.carsByBrand.clear();
                    this.car.carAdapter.setSubLists(new ArrayList<ArrayList<CarModel>>());
                }
            } else {
                String message = response.getString("message");
                ToastUtils.showMessage("" + message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
