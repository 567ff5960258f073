/*
 * Volley success callback for saving the car's register date and mileage. On state 1 it copies the
 * date and mileage given at construction into the shared CarModel, skipping empty values and
 * values equal to those already stored; otherwise it toasts a non-empty server message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CarSafetySaveListener implements Response.Listener{
    final ActCarSafety safety;
    final String date;
    final String mileage;
    CarSafetySaveListener(ActCarSafety safety,String date,String mileage){
        this.safety = safety;
        this.date = date;
        this.mileage = mileage;
    }
    @Override
    public void onResponse(Object obj) {
        handleCarRegister((JSONObject) obj);
    }

    public void handleCarRegister(JSONObject jsonObject){
        try{
            int state = jsonObject.getInt("state");
            if(state==1){
                CarModel carModel = BaseApplication.getCarModel();
                // The model keeps the date with a midnight time suffix, so the comparison below
                // uses the suffixed form. An empty date would still produce " 00:00:00", which is
                // why the check tests date itself.
                String registerDate = date + " 00:00:00";
                if(!StringUtil.isEmpty(date) && !registerDate.equals(carModel.getCarRegisterDate())){
                    carModel.setCarRegisterDate(registerDate);
                }
                // Mileage is compared as a plain string, so "1000" and "1000.0" count as
                // different.
                if(!StringUtil.isEmpty(mileage) && !mileage.equals(carModel.getCarMileage())){
                    carModel.setCarMileage(mileage);
                }
            }else{
                String message = jsonObject.getString("message");
                if(!StringUtil.isEmpty(message)){
                    ToastUtils.showMessage(""+message);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
