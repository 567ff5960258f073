/*
 * Keeps the app's local state in two stores: the "cookie_file" shared preferences for flags, the
 * login token, the last version, a saved date and generic key/value pairs, and private files
 * holding serialized S4Model, UserModel and CarModel objects. The car file name depends on login
 * state, so saveCarModel, loadCarModel and clearCurrentUserData pick the same file only when
 * called under the same login state. Loaders return null on any read failure and savers return
 * false when nothing was written. The token is 3DES-encrypted and generic string values are
 * Base64-encoded before storing.
 */
package eltanex.cn.s4.myapplication.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AppPrefs {
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_CURRENT_DATE = "CurrentDate";
    private static final String KEY_USER_INFOS = "user_infos";
    private static final String KEY_ADDRESS_INFOS = "address_infos";
    private static final String KEY_S4_INFO = "info_4s";
    private static final String KEY_CAR_INFO = "info_car";
    private static final String KEY_DEFAULT_ADDRESS = "default_address";

    // 是否登录
    public static boolean isLogin() {
        return BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE)
                .getBoolean("is_login", false);
    }

    // is_qk_check 标记
    public static boolean isQkChecked() {
        return BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE)
                .getBoolean("is_qk_check", false);
    }

    /**
     * commit writes synchronously, so isLogin sees the new value as soon as this returns.
     */
    public static  void setLogin( boolean isLogin){
          Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_login", isLogin);
        editor.commit();

        // The user file is not deleted on logout, so loadUserModel still returns the last user
        // afterwards.
        if(!isLogin){
            // 退出登录：重新写入已保存的用户信息
            UserModel model = loadUserModel();
            if (model != null) {

                saveUserModel(model);
            }

        }

    }
    public static  void setQkChecked( boolean isQkChecked){

        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_qk_check", isQkChecked);
        editor.commit();
        if(!isQkChecked){
            // 取消标记：重新写入已保存的用户信息
            UserModel model = loadUserModel();
            if (model != null) {

                saveUserModel(model);
            }

        }

    }

    /**
     * A null model writes nothing and returns false; the file is opened in MODE_PRIVATE, which
     * replaces any earlier content.
     */
    public static boolean saveS4Model(S4Model model) {

        boolean result = false;
        if (model != null) {
            FileOutputStream fOut = null;
            try {
                fOut = BaseApplication.getInstance()
                        .openFileOutput(KEY_S4_INFO, Context.MODE_PRIVATE);
                ObjectOutputStream oOut = new ObjectOutputStream(fOut);
                oOut.writeObject(model);
                result = true;
            } catch (IOException e) {

            }
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Any failure, including a missing file or a class mismatch on read, yields null.
     */
    public static S4Model loadS4Model() {
        S4Model model = null;
        FileInputStream fIn = null;
        try {
            fIn = BaseApplication.getInstance()
                    .openFileInput(KEY_S4_INFO);
            ObjectInputStream oIn = new ObjectInputStream(fIn);
            model = (S4Model) oIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fIn != null) {
            try {
                fIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }


    /**
     * 车辆信息文件的名字：
     *      已登录且 UserModel != null 时是： phoneNumber，否则是 info_car
     */

    // 车辆信息
    public static boolean saveCarModel(CarModel model) {
        boolean result = false;
        UserModel userModel = BaseApplication.getUserModel();
        if(userModel!=null&&isLogin()){
            result = saveCarModelTo(model, userModel.getUserPhoneNumber());
        }else{
            result = saveCarModelTo(model, KEY_CAR_INFO);
        }
        return result;
    }

    public static boolean saveCarModelTo(CarModel model, String file) {

        boolean result = false;
        if (model != null) {
            FileOutputStream fOut = null;
            try {
                fOut = BaseApplication.getInstance()
                        .openFileOutput(file, Context.MODE_PRIVATE);
                ObjectOutputStream oOut = new ObjectOutputStream(fOut);
                oOut.writeObject(model);
                result = true;
            } catch (IOException e) {

            }
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Uses the same file rule as saveCarModel, so a car saved while logged in is not found after
     * logout, and the reverse.
     */
    public static CarModel loadCarModel() {
        UserModel userModel = BaseApplication.getUserModel();
        if(userModel!=null&&isLogin()){
            return loadCarModelFrom(userModel.getUserPhoneNumber());
        }else{
            return loadCarModelFrom(KEY_CAR_INFO);
        }

    }

    /**
     * Returns null when the file is missing or cannot be read as a CarModel.
     */
    public static CarModel loadCarModelFrom(String fileName) {
        CarModel model = null;
        FileInputStream fIn = null;
        try {
            fIn = BaseApplication.getInstance()
                    .openFileInput(fileName);
            ObjectInputStream oIn = new ObjectInputStream(fIn);
            model = (CarModel) oIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fIn != null) {
            try {
                fIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public static void setCurrentDate(long date) {
        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_CURRENT_DATE, date);
        editor.commit();
    }
    /**
     * Returns 0 when no date was ever saved.
     */
    public static long getCurrentDate() {
        return BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE)
                .getLong(KEY_CURRENT_DATE, 0);
    }


    public static boolean saveUserModel(UserModel model) {
        boolean result = false;
        if (model != null) {
            FileOutputStream fOut = null;
            try {
                fOut = BaseApplication.getInstance()
                        .openFileOutput(KEY_USER_INFOS, Context.MODE_PRIVATE);
                ObjectOutputStream oOut = new ObjectOutputStream(fOut);
                oOut.writeObject(model);
                result = true;
            } catch (IOException e) {

            }
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns null when no user was saved or the file cannot be read.
     */
    public static UserModel loadUserModel() {
        UserModel model = null;
        FileInputStream fIn = null;
        try {
            fIn = BaseApplication.getInstance()
                    .openFileInput(KEY_USER_INFOS);
            ObjectInputStream oIn = new ObjectInputStream(fIn);
            model = (UserModel) oIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fIn != null) {
            try {
                fIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }


    private static final String DES_KEY = "YOUR_3DES_KEY";
    private static final String DES_IV = "jjsc2652";
    private static final String CHARSET_NAME = "utf-8";

    /**
     * Triple DES in CBC mode with PKCS5 padding, then Base64Util text. DESedeKeySpec needs at
     * least 24 key bytes and the IV must be 8 bytes, the DESede block size; the key bytes come
     * from the platform default charset while the text is encoded as UTF-8.
     */
    public static String encrypt(String str) throws Exception {
        byte[] keyBytes = DES_KEY.getBytes();
        DESedeKeySpec deskey = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyfactory.generateSecret(deskey);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        IvParameterSpec iv = new IvParameterSpec(DES_IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] cipherBytes = cipher.doFinal(str.getBytes(CHARSET_NAME));
        return Base64Util.encode(cipherBytes);
    }

    /**
     * Reverses encrypt with the same key and IV; any bad Base64, padding or key problem surfaces
     * as an exception to the caller.
     */
    public static String decrypt(String str) throws Exception {
        byte[] keyBytes = DES_KEY.getBytes();
        DESedeKeySpec deskey = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyfactory.generateSecret(deskey);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(DES_IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] clearBytes = cipher.doFinal(Base64Util.decode(str));
        return new String(clearBytes, CHARSET_NAME);
    }

    public static boolean saveAppToken(String token) {

        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        String encodeStr = token;
        try {
            // If encryption throws, the token is stored as given, unencrypted.
            encodeStr = encrypt(token);
        } catch (Exception e) {

            e.printStackTrace();
        }
        editor.putString("app_token", encodeStr);


        return editor.commit();
    }

    public static String loadAppToken() {
        SharedPreferences pref = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE);
        String token = pref.getString("app_token", "");
        try {
            // If decryption throws, the stored string is returned unchanged.
            token = decrypt(token);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return token;
    }

///////////////// 保存键值类型 为boolean，String  >

    /**
     * 保存键值类型 为boolean，String
     *
     * @return 保存成功==true
     */
    public static boolean savePref(String key, Object value) {
        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        boolean result = false;
        if (value instanceof String) {
            if (StringUtil.isEmpty((String) value)) {
                result = false;
            } else {
                try {
                    editor.putString(key,
                            Base64Util.encode(((String) value)
                                    .getBytes()));
                    result = editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
            result = editor.commit();
        } else {
            result = false;
        }


        return result;
    }

    /**
     * The type of defaultValue picks how the key is read; a String key that is absent, empty or
     * fails to decode gives "", and any other default type gives null. Strings saved through
     * savePref come back decoded.
     */
    public static Object loadPref(String key, Object defaultValue) {
        SharedPreferences pref = BaseApplication.getInstance().getSharedPreferences(
                "cookie_file", Context.MODE_PRIVATE);
        Object object = null;
        if (defaultValue instanceof Boolean) {
            object = pref.getBoolean(key, false);
        } else if (defaultValue instanceof String) {
            String str = pref.getString(key, "");
            if (StringUtil.isEmpty(str)) {
                object = "";
            } else {
                try {
                    object = new String(Base64Util.decode(str));
                } catch (Exception e) {
                    e.printStackTrace();
                    object = "";
                }
            }

        } else {
            object = null;
        }
        return object;
    }
///////////////// 保存键值类型 <

////////////////// 首次使用、版本更新， 后需要设定的键值。。。。。。。。。。。。。。。。。。
///////////////// 第一次
public static boolean isFirstEnter() {
    // Reads true until markFirstEnterDone has been called once.
    return BaseApplication.getInstance().getSharedPreferences("cookie_file", Context.MODE_PRIVATE)
            .getBoolean("is_first_enter", true);
}

    public static void markFirstEnterDone() {
        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_first_enter", false);
        editor.commit();
    }



// 最后 一次 version。

    public static int getLastVersion() {
        // Returns 0 until saveLastVersion has run.
        return BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE)
                .getInt("last_version", 0);
    }

    /**
     * Stores whatever StringUtil.getLoaclVersion returns for the application.
     */
    public static void saveLastVersion() {
        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putInt("last_version",
                StringUtil.getLoaclVersion(BaseApplication.getInstance()));
        editor.commit();
    }

    /**
     * Deletes the saved user and the shared car file and clears both in-memory models. A car file
     * named after a phone number is not touched here.
     */
    public static void clearUserData(){
        BaseApplication.getInstance().deleteFile(KEY_USER_INFOS);
        BaseApplication.getInstance().deleteFile(KEY_CAR_INFO);
        BaseApplication.userModel = null;
        BaseApplication.setCarModel(null);
        BaseApplication.getInstance().initThemeColors();
    }

    /**
     * Picks the car file by the same rule as saveCarModel, so it must run while the login flag and
     * user are still set to remove that user's car; run after logout, it deletes the shared file
     * instead.
     */
    public static void clearCurrentUserData(){
        UserModel model = BaseApplication.getUserModel();
        BaseApplication.setCarModel(null);
        if(model != null &&  isLogin()){
            BaseApplication.getInstance().deleteFile(model.getUserPhoneNumber());
            BaseApplication.getInstance().initThemeColors();
        }else{
            BaseApplication.getInstance().deleteFile(KEY_CAR_INFO);
            BaseApplication.getInstance().initThemeColors();
        }
        }



    /**
     * Stores the raw string with no Base64, so read it with getPrefString; loadPref would try to
     * decode it.
     */
    public static void savePrefString(String key, String value) {
        Editor editor = BaseApplication.getInstance()
                .getSharedPreferences("cookie_file", Context.MODE_PRIVATE).edit();
        editor.putString(key,value);
        editor.commit();

    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getPrefString(String key) {
        SharedPreferences pref = BaseApplication.getInstance().getSharedPreferences(
                "cookie_file", Context.MODE_PRIVATE);
        return pref.getString(key,"");
    }

}
