package eltanex.cn.s4.myapplication.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.CarEntity;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.ArrayList;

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
    public void onResponse(Object obj1) {
        handleCarListResponse((JSONObject)obj1);
    }

    public void handleCarListResponse(JSONObject response) {
        try {
            switch (response.getInt("state")) {
                case 1 :
                    dayCarNumActivity.carsByBrand.clear();
                    // throws if the response carries no data
                    response.getString("data");
                    CarEntity carentity = JSON.parseObject(response.toString(), CarEntity.class);
                    if (carentity != null && carentity.getData().size() > 0) {
                        dayCarNumActivity.addCars(carentity.getData());
                        ArrayList arraylist = dayCarNumActivity.collectGroups(dayCarNumActivity.carsByBrand);
                        dayCarNumActivity.carAdapter.setSubLists(arraylist);
                    } else if (carentity != null && carentity.getData().size() == 0) {
                        dayCarNumActivity.carsByBrand.clear();
                        ArrayList arraylist1 = dayCarNumActivity.collectGroups(dayCarNumActivity.carsByBrand);
                        dayCarNumActivity.carAdapter.setSubLists(arraylist1);
                    }
                    break;
                default:
                    ToastUtils.showMessage((new StringBuilder()).append("").append(response.getString("message")).toString());
                    break;
            }

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
