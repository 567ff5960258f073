/*
 * Volley success callback for the reservation list. On state 1 it parses the whole response with
 * Gson, appends the rows to the shared reservations list (clearing the list first on page 1) and
 * notifies the adapter. An empty page hides the second header on page 1 and calls
 * setLoading(true); any other state toasts the message.
 */
package eltanex.cn.s4.myapplication.activity;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.ReservationEntity;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TimeListResponseListener implements Response.Listener{
    final ActYuyueTimeList list;

    TimeListResponseListener(ActYuyueTimeList list){
        this.list = list;
    }
    @Override
    public void onResponse(Object obj) {
        handleTimeList((JSONObject) obj);
    }

    public void handleTimeList(JSONObject jsonObject){
        try{
            int state = jsonObject.getInt("state");
            if(state==1){
                ReservationEntity entity = new Gson().fromJson(jsonObject.toString(), ReservationEntity.class);
                // getData is called without a null check, so a response without a data array
                // throws here.
                if(entity != null && entity.getData().size()>0){
                    list.headerSecondView.setVisibility(View.VISIBLE);
                    list.setLoading(false);
                    if(list.pageIndex==1){
                        list.reservations.clear();
                    }
                    list.reservations.addAll(entity.getData());
                    list.adapter.notifyDataSetChanged();
                }else if(entity!=null && entity.getData().size()==0){
                    // On a later page an empty result keeps the header and the existing rows in
                    // place.
                    if(list.pageIndex==1)
                        list.headerSecondView.setVisibility(View.GONE);
                    list.setLoading(true);
                }

            }else{
                String message = jsonObject.getString("message");
                ToastUtils.showMessage(""+message);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
