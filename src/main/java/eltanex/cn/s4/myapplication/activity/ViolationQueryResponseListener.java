/*
 * Handles the reply to one car's violation query within a paged sequence run by ActRegistCar. On
 * state 1 the whole reply is URL-encoded and passed, with the car and its id, to
 * updateViolationInfo. On any other state the activity's pageNumber is advanced, and once it has
 * passed pageSize today's date is stored under lastQueryDateKey.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.NetWzEntity;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationQueryResponseListener implements Response.Listener<JSONObject> {
    final ActRegistCar car;
    final CarModel model;

    ViolationQueryResponseListener(ActRegistCar activity, CarModel model) {
        this.car = activity;
        this.model = model;
    }

    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            CLog.i("getQueryCarViolationNet", response.toString());
            int state = response.getInt("state");
            if(state == 1) {
                String json = response.toString();
                try {
                    // UTF-8 URL encoding makes the JSON safe to pass as text; for example
                    // {"state":1} becomes %7B%22state%22%3A1%7D. UTF-8 is a charset every JVM
                    // supports, so the catch is not reached in practice.
                    this.car.updateViolationInfo(this.model, this.model.getCarId(), URLEncoder.encode(json, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                NetWzEntity entity = new Gson().fromJson(response.toString(), NetWzEntity.class);
            } else {
                // pageNumber is compared before the increment below. With pageSize 3 and
                // pageNumber 4, the date is saved and pageNumber becomes 5; with pageNumber 3,
                // nothing is saved and it becomes 4.
                if(this.car.pageNumber > this.car.pageSize) {
                    //最后一次调用者
                    AppPrefs.savePref(this.car.lastQueryDateKey, TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd"));
                }

                ++this.car.pageNumber;
                // Failure replies are read from msg rather than message. A missing msg throws
                // JSONException after pageNumber has already moved.
                String msg = response.getString("msg");
                if(StringUtil.isEmpty(msg)) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
