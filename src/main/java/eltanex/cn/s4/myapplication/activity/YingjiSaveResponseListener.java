/*
 * Applies a profile save that the server reports as successful to the cached UserModel. It keeps
 * the params map it was given at construction. On state 1, it shows a success toast, copies each
 * recognised key from that map into the model, stores the model back through BaseApplication and
 * closes ActYingjiInfo. Other states show the server's message.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class YingjiSaveResponseListener implements Response.Listener<JSONObject> {

    final ActYingjiInfo info;
    /**
     * This is a raw Map: keys and values are cast to String when read, so a non-String entry
     * throws ClassCastException on the success path.
     */
    final Map params;

    YingjiSaveResponseListener(ActYingjiInfo activity, Map params) {
        this.info = activity;
        this.params = params;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleYingjiSaveResponse(response);
    }

    public void handleYingjiSaveResponse(JSONObject response) {
        try {
            int code = response.getInt("state");
            if (code == 1) {
                // 保存成功
                //S4应急信息保存成功
                ToastUtils.showMessage("保存成功");
                // 更新本地保存的资料
                UserModel model = BaseApplication.getUserModel();
                Set<Map.Entry> entrySet = params.entrySet();
                // Keys other than the five names checked below are ignored; a recognised key with
                // a null value sets that field to null.
                for (Map.Entry entry : entrySet) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if ("userRealName".equals(key)) {
                        model.setUserRealName(value);
                    } else if ("identityNumber".equals(key)) {
                        model.setIdentityNumber(value);
                    } else if ("userBloodType".equals(key)) {
                        model.setUserBloodType(value);
                    } else if ("userEmergencyName".equals(key)) {
                        model.setUserEmergencyName(value);
                    } else if ("userEmergencyPhone".equals(key)) {
                        model.setUserEmergencyPhone(value);
                    }
                }
                // The updated model is written back before the screen is finished.
                BaseApplication.setUserModel(model);
                info.finish();
            } else {
                // A missing message throws JSONException, which is caught below, so nothing is
                // shown.
                ToastUtils.showMessage("" + response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
