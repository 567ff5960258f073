/*
 * Loads the reservable times. On state 1 it parses data with Gson into a ReservableTimeModel,
 * stores it in the fragment and passes it to applyReservableTime. It then shows the slots of the
 * current date with the first slot preselected. Any other state toasts the server's message.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.BaseDate;
import eltanex.cn.s4.myapplication.entity.ReservableTimeModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class YuYue4STwoResponseListener implements Response.Listener<JSONObject> {
    final YuYue4SFragmentTwo fragment;

    YuYue4STwoResponseListener(YuYue4SFragmentTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("state") == 1) {
                ReservableTimeModel model = new Gson().fromJson(response.getString("data"), ReservableTimeModel.class);
                // Gson yields null for empty text, and then nothing in the fragment changes.
                if (model == null) {
                    return;
                }
                fragment.reservableTime = model;
                fragment.applyReservableTime(model);
                ArrayList<BaseDate> times = fragment.timesByDate.get(fragment.currentDateIndex);
                // Reset first, so a date without slots leaves hasTimeChecked false; otherwise the
                // first slot is marked checked and the flag is set.
                fragment.hasTimeChecked = false;
                if (times != null && times.size() > 0) {
                    fragment.hasTimeChecked = true;
                    times.get(0).setIsCheck(true);
                }
                // setTimes also receives null or an empty list when the current date has no slots.
                fragment.timeAdapter.setTimes(times);
            } else {
                ToastUtils.showMessage("" + response.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
