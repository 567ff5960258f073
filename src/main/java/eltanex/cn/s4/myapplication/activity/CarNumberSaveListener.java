/*
 * Volley success callback for saving a car number. On a state of 1 it writes the number given at
 * construction into the shared CarModel; on any other state it toasts the server message if that
 * message is non-empty.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CarNumberSaveListener implements Response.Listener{
    final ActYuYue yuYue;
    final String carNumber;

    CarNumberSaveListener(ActYuYue yuYue ,String carNumber){
        this.yuYue = yuYue;
        this.carNumber = carNumber;
    }
    @Override
    public void onResponse(Object obj) {
        // The cast assumes the request delivers a JSONObject; any other type throws
        // ClassCastException.
        handleCarNumberSave((JSONObject) obj);
    }

    public void handleCarNumberSave(JSONObject jsonObject){
        try{
            int state = jsonObject.getInt("state");
            if(state==1){
                CarModel carModel = BaseApplication.getCarModel();
                carModel.setCarVehicleNumber(carNumber);
            }else{
                String message = jsonObject.getString("message");
                if(!StringUtil.isEmpty(message)){
                    ToastUtils.showMessage(""+message);
                }

            }
        }catch (JSONException e){
            // A missing "state" or "message" key is only printed here, and the CarModel stays
            // unchanged.
            e.printStackTrace();
        }
    }
}
