/*
 * Holds process-wide state and services. onCreate restores the saved user and shop, chooses the
 * selection mode by whether a shop exists, and sets the theme colours and weekday codes. It then
 * creates a random IV, wires up the Wi-Fi and connectivity listeners and starts a background
 * service thread. Static getters give every screen the same Volley queue, user, shop and car, and
 * the car cache is tied to the current login so it reloads when the signed-in phone changes. The
 * query methods read the car and FAQ SQLite databases on the calling thread and turn their rows
 * into entity lists.
 */
package eltanex.cn.s4.myapplication;

import android.app.Application;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import eltanex.cn.s4.myapplication.database.CarDbHelper;
import eltanex.cn.s4.myapplication.database.FaqDbHelper;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.QaCategoryLEntity;
import eltanex.cn.s4.myapplication.entity.QaEntity;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.ScratchReturnModel;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NetBroadCastReciver;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.WifiAdmin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class BaseApplication extends Application {

    public enum Select_type {
        SELECT_TYPE_S4, SELECT_TYPE_YCX
    }

    /**
     * getVolleyQueue needs this to build the queue; initThemeColors falls back to the default
     * colours while it is null.
     */
    private static BaseApplication instance;
    private static RequestQueue volleyQueue;
    private static S4Model s4Model;
    private static CarModel carModel;
    /**
     * Owner key the cached carModel was loaded or saved for: "user:" plus the phone when logged
     * in, "" when not, and null before the first read.
     */
    private static String carOwner;
    public static UserModel userModel;

    public static String tag = "BaseApplication";
    /**
     * Two digit strings for today's weekday, set by initDayCodes; a "+" pair is used on weekends
     * and before onCreate runs.
     */
    public static String[] dayCodes = new String[]{"+", "+"};
    public static boolean wifiConnected;
    public static double longitude, latitude;
    public static int screenWidth, screenHeight;
    public static ScratchReturnModel scratchReturn = new ScratchReturnModel();
    public String pendingText;

    public String aesIv;
    public String aesKey = "s4wifiportalkey1";

    private Select_type selectType;
    private CarDbHelper carDbHelper;
    private FaqDbHelper faqDbHelper;
    private WifiAdmin wifiAdmin;
    /**
     * A one-element array handed to WifiStatusListener, so the listener and this class share a
     * single mutable flag.
     */
    boolean[] wifiDisconnected = new boolean[1];

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Clearing these makes the queue build lazily on first use, and a null carOwner forces the
        // first getCarModel to read the car from preferences.
        volleyQueue = null;
        carOwner = null;
        wifiConnected = false;
        userModel = AppPrefs.loadUserModel();
        s4Model = AppPrefs.loadS4Model();
        // A saved shop selects S4 mode, otherwise YCX mode; this must come before initThemeColors,
        // which reads the mode.
        selectType = s4Model != null ? Select_type.SELECT_TYPE_S4 : Select_type.SELECT_TYPE_YCX;
        initThemeColors();
        initDayCodes();

        // Builds a 16-digit decimal string. The remainder lies between -(9×10^15 - 1) and 9×10^15
        // - 1, so its absolute value runs from 0 to 9×10^15 - 1, and adding 10^15 gives
        // 1000000000000000 to 9999999999999999.
        aesIv = String.valueOf(1000000000000000L + Math.abs(new SecureRandom().nextLong() % 9000000000000000L));
        wifiAdmin = new WifiAdmin(this);
        wifiAdmin.setWifiConnectListener(new WifiConnectCallback(this));
        registerReceiver(new NetBroadCastReciver(new WifiStatusListener(this, wifiDisconnected)),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // ServiceStartRunnable runs on a new thread, off the main thread and concurrently with the
        // rest of startup.
        new Thread(new ServiceStartRunnable(this)).start();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first callers still create only one queue;
     * checkNetworkRedirect, for one, runs off the main thread.
     */
    public static synchronized RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(instance);
        }
        return volleyQueue;
    }

    public Select_type getSelectType() {
        return selectType;
    }

    public void setSelectType(Select_type selectType) {
        this.selectType = selectType;
    }

    public static S4Model getS4Model() {
        return s4Model;
    }

    public static void setS4Model(S4Model model) {
        // Saving on every set keeps the shop that the next onCreate loads in step with the one in
        // memory.
        s4Model = model;
        AppPrefs.saveS4Model(model);
    }

    public static UserModel getUserModel() {
        return userModel;
    }

    public static void setUserModel(UserModel model) {
        // The previous token is captured before userModel is replaced, so the check below can tell
        // whether the same account came back.
        String token = userModel != null ? userModel.getUserToken() : null;
        userModel = model;
        AppPrefs.saveUserModel(model);
        // The same user under a new phone keeps the car in use, saved under the new phone.
        String owner = currentCarOwner();
        // Example: carOwner is "user:A" and the new model has the same token with phone B, so
        // owner is "user:B"; the in-memory car is saved again and carOwner becomes "user:B". A
        // different token, a logout (owner "") or no earlier car owner skips this, and the next
        // getCarModel reloads instead.
        if (token != null && model != null && token.equals(model.getUserToken()) && carOwner != null
                && carOwner.startsWith("user:") && owner.startsWith("user:") && !owner.equals(carOwner)) {
            setCarModel(carModel);
        }
    }

    /**
     * The car file follows the login state, so the cached car is read again when that changes.
     */
    public static CarModel getCarModel() {
        String owner = currentCarOwner();
        // A null carOwner, meaning nothing has loaded yet, always differs and triggers the first
        // load; after that the car is only read again when the login or the phone changes.
        if (!owner.equals(carOwner)) {
            carModel = AppPrefs.loadCarModel();
            carOwner = owner;
        }
        return carModel;
    }

    public static void setCarModel(CarModel model) {
        carModel = model;
        // Recording the owner here stops the next getCarModel from reloading over the model just
        // set.
        carOwner = currentCarOwner();
        AppPrefs.saveCarModel(model);
    }

    private static String currentCarOwner() {
        // The owner key is "user:" plus the phone when a user exists and AppPrefs reports a login,
        // otherwise "", which every logged-out state shares.
        return userModel != null && AppPrefs.isLogin() ? "user:" + userModel.getUserPhoneNumber() : "";
    }

    public static void initThemeColors() {
        Constant constant = Constant.getInstans();
        // Shop colours apply only once the application exists, in S4 mode, with a shop known; any
        // other case uses the defaults.
        if (instance != null && instance.selectType == Select_type.SELECT_TYPE_S4 && s4Model != null) {
            int[] rgb = s4Model.getS4RGB();
            constant.HeaderSecondaryColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
            // Primary is the shop colour darkened to four fifths per channel using integer
            // division, e.g. (200, 101, 50) gives (160, 80, 40).
            constant.HeaderPrimaryColor = Color.rgb(rgb[0] * 4 / 5, rgb[1] * 4 / 5, rgb[2] * 4 / 5);
        } else {
            constant.HeaderSecondaryColor = Constant.DEFAULT_SECONDARY_COLOR;
            constant.HeaderPrimaryColor = Constant.DEFAULT_PRIMARY_COLOR;
        }
    }

    private void initDayCodes() {
        Calendar calendar = Calendar.getInstance();
        // The weekday is taken in the GMT+8 zone rather than the device zone, so devices in other
        // zones pick the same codes.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            // Each weekday pairs digit d with (d + 5) mod 10, from Monday (1 and 6) to Friday (5
            // and 0); Saturday and Sunday fall to the default.
            case Calendar.MONDAY:
                dayCodes = new String[]{"1", "6"};
                break;
            case Calendar.TUESDAY:
                dayCodes = new String[]{"2", "7"};
                break;
            case Calendar.WEDNESDAY:
                dayCodes = new String[]{"3", "8"};
                break;
            case Calendar.THURSDAY:
                dayCodes = new String[]{"4", "9"};
                break;
            case Calendar.FRIDAY:
                dayCodes = new String[]{"5", "0"};
                break;
            default:
                dayCodes = new String[]{"+", "+"};
                break;
        }
    }

    /**
     * Runs off the main thread. On a Wi-Fi network it signs in at the portal and asks the server
     * for the shop behind that network; S4LoginResponseListener switches to it.
     */
    public void checkNetworkRedirect() {
        String ssid = wifiAdmin.getSSID();
        // A null SSID sends nothing and leaves wifiConnected as it was.
        if (ssid == null) {
            return;
        }
        wifiConnected = true;
        // Both requests are queued at once and are not ordered against each other; each reply goes
        // to its own listener, and failures only reach LogErrorListener.
        getVolleyQueue().add(new ParamsStringRequest(this, Request.Method.POST, BaseHttpUrl.getUrl("WifiAuth"),
                new WifiAuthResponseListener(this), new LogErrorListener(this), ssid));
        Map<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        // The SSID goes both into the encoded URL query and into the params given to the request.
        getVolleyQueue().add(new NormalGetRequest(NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl("WifiS4Login"), params),
                new S4LoginResponseListener(this), new LogErrorListener(this), params));
    }

    private SQLiteDatabase carDb() {
        // Each helper is created once on first use, and getReadableDatabase is called on every
        // query.
        if (carDbHelper == null) {
            carDbHelper = new CarDbHelper(this);
        }
        return carDbHelper.getReadableDatabase();
    }

    private SQLiteDatabase faqDb() {
        if (faqDbHelper == null) {
            faqDbHelper = new FaqDbHelper(this);
        }
        return faqDbHelper.getReadableDatabase();
    }

    private ArrayList<String> queryStrings(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        // A null argument returns an empty list without querying, e.g. queryYears with a null
        // engine yields no years.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                return list;
            }
        }
        Cursor cursor = carDb().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public ArrayList<CarBrandModel> queryCarBrands() {
        ArrayList<CarBrandModel> list = new ArrayList<>();
        // Ordering by letter and then id keeps brands with the same initial adjacent, which the
        // sticky headers in CarBrandAdapter depend on.
        Cursor cursor = carDb().rawQuery("SELECT brand_id, brand_parent_id, brand_name, brand_letter, brand_logo FROM car_brand ORDER BY brand_letter, brand_id", null);
        while (cursor.moveToNext()) {
            CarBrandModel model = new CarBrandModel();
            model.setBrandId(cursor.getString(0));
            model.setBrandParentId(cursor.getString(1));
            model.setBrandName(cursor.getString(2));
            model.setBrandLetter(cursor.getString(3));
            model.setBrandLogo(cursor.getString(4));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<CarSeriesModel> querySeries(String brandId, String brandParentId) {
        ArrayList<CarSeriesModel> list = new ArrayList<>();
        if (brandId == null) {
            return list;
        }
        Cursor cursor = carDb().rawQuery("SELECT series_id, brand_id, series_name FROM car_series WHERE brand_id = ? ORDER BY series_id", new String[]{brandId});
        while (cursor.moveToNext()) {
            CarSeriesModel model = new CarSeriesModel();
            model.setSeriesId(cursor.getString(0));
            model.setBrandId(cursor.getString(1));
            model.setSeriesName(cursor.getString(2));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<String> queryEngines(String seriesId) {
        // Distinct, sorted engines of one series, taken from each row's first column; a null
        // seriesId gives an empty list.
        return queryStrings("SELECT DISTINCT model_engine FROM car_model WHERE series_id = ? ORDER BY model_engine", seriesId);
    }

    public ArrayList<String> queryYears(String seriesId, String engine) {
        return queryStrings("SELECT DISTINCT model_year FROM car_model WHERE series_id = ? AND model_engine = ? ORDER BY model_year", seriesId, engine);
    }

    public String queryModelId(String brandId, String seriesId, String year, String engine) {
        // The join also requires the series to belong to the brand, so a mismatched pair finds
        // nothing; if several models match, the first row returned wins.
        ArrayList<String> ids = queryStrings("SELECT m.model_id FROM car_model m JOIN car_series s ON m.series_id = s.series_id"
                + " WHERE s.brand_id = ? AND m.series_id = ? AND m.model_year = ? AND m.model_engine = ?", brandId, seriesId, year, engine);
        return ids.isEmpty() ? null : ids.get(0);
    }

    public CarModel queryCarModel(String modelId) {
        if (modelId == null) {
            return null;
        }
        CarModel model = null;
        Cursor cursor = carDb().rawQuery("SELECT m.model_id, m.model_year, m.model_engine, m.model_price, s.series_id, s.series_name, s.brand_id"
                + " FROM car_model m JOIN car_series s ON m.series_id = s.series_id WHERE m.model_id = ?", new String[]{modelId});
        // Only the first matching row is read; with no row the result stays null.
        if (cursor.moveToFirst()) {
            model = new CarModel();
            model.setModelId(cursor.getString(0));
            model.setModelYear(cursor.getString(1));
            model.setModelEngine(cursor.getString(2));
            model.setCarPrice(cursor.getString(3));
            model.setSeriesId(cursor.getString(4));
            model.setSeriesName(cursor.getString(5));
            model.setBrandId(cursor.getString(6));
        }
        cursor.close();
        return model;
    }

    public ArrayList<QaCategoryLEntity> queryFaqCategories() {
        ArrayList<QaCategoryLEntity> list = new ArrayList<>();
        Cursor cursor = faqDb().rawQuery("SELECT category_id, name FROM faq_category ORDER BY category_id", null);
        while (cursor.moveToNext()) {
            QaCategoryLEntity entity = new QaCategoryLEntity();
            entity.setCategoryId(cursor.getInt(0));
            entity.setName(cursor.getString(1));
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    public ArrayList<QaEntity> queryFaqs() {
        ArrayList<QaEntity> list = new ArrayList<>();
        // Sorting by category and then id brings each category's questions out together and in id
        // order.
        Cursor cursor = faqDb().rawQuery("SELECT category_id, question, answer FROM faq ORDER BY category_id, faq_id", null);
        while (cursor.moveToNext()) {
            QaEntity entity = new QaEntity();
            entity.setCategoryId(cursor.getInt(0));
            entity.setQuestion(cursor.getString(1));
            entity.setAnswer(cursor.getString(2));
            list.add(entity);
        }
        cursor.close();
        return list;
    }
}
