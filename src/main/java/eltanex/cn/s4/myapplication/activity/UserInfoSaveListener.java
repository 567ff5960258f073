/*
 * Volley success callback for saving user profile fields. On state 1 it copies each recognised key
 * from the request parameters into the shared UserModel and hands the model back to
 * BaseApplication; any other state toasts the server message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSaveListener implements Response.Listener{
    final ActYuYue yuYue;
    /**
     * The parameter map sent with the request. handleUserInfo treats its keys and values as
     * Strings.
     */
    final Map params;

    UserInfoSaveListener(ActYuYue yuYue ,Map params){
        this.yuYue = yuYue;
        this.params = params;
    }
    @Override
    public void onResponse(Object obj) {
        handleUserInfo((JSONObject) obj);
    }

    public void handleUserInfo(JSONObject jsonObject){
        try{
            int state = jsonObject.getInt("state");
            if(state==1){
                UserModel userModel = BaseApplication.getUserModel();
                //上传信息并更新本地
                Set set=params.entrySet();
                Iterator it=set.iterator();
                while(it.hasNext()){
                    // Keys outside the list below are skipped, so the map may hold other request
                    // fields. A key or value that is not a String throws ClassCastException on the
                    // next two lines.
                    Map.Entry<String,String> entry=(Map.Entry<String,String>)it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if("userRealName".equals(key)){
                        userModel.setUserRealName(value);
                    }else if("identityNumber".equals(key)){
                        userModel.setIdentityNumber(value);
                    }else if("userBloodType".equals(key)){
                        userModel.setUserBloodType(value);
                    }else if("userEmergencyName".equals(key)){
                        userModel.setUserEmergencyName(value);
                    }else if("userEmergencyPhone".equals(key)){
                        userModel.setUserEmergencyPhone(value);
                    }else if("userContactName".equals(key)){
                        userModel.setUserContactName(value);
                    }else if("userPhoneNumber".equals(key)){
                        userModel.setUserPhoneNumber(value);
                    }
                }
                // The model, edited in place, is passed to setUserModel only once, after every
                // entry has been applied.
                BaseApplication.setUserModel(userModel);
            }else{
                String message = jsonObject.getString("message");
                ToastUtils.showMessage(""+message);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
