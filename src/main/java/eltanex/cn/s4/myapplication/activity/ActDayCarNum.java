/*
 * Shows today's plate-number restriction and the user's cars grouped by brand. onCreate builds the
 * views and theme. initDate then reads the current date in GMT+8 and maps the day of week to two
 * restricted plate end digits, which it writes into the two number views or hides on days without
 * restriction. An adapter and click listeners are attached, and loadCars queues a Volley GET for
 * the car list with its own success and error listeners. addCars files cars into carsByBrand by
 * brand id, collectGroups turns that map into a list of groups, and a result for request 11231
 * reloads the list.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumAdapter;
import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;
import eltanex.cn.s4.myapplication.view.OrientationLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ActDayCarNum extends BaseActivity {

    private ImageButton backButton;
    private TextView titleView;
    private TextView firstNumberView;
    private TextView secondNumberView;
    private RecyclerView carRecyclerView;
    private Button loginCarButton;

    private OrientationLayoutManager layoutManager;

    private String year;
    private String month;
    private String day;
    private String restrictionText;
    /**
     * Holds the day-of-week number as text only while initDate picks the switch case, then is
     * overwritten with the label string for that day; being static, the value is shared by every
     * instance of this screen.
     */
    private static String weekDay;

    /**
     * The two plate end digits restricted today, or "+" in both slots when there is no
     * restriction; filled in by initDate.
     */
    public String[] plateDigits;

    ActDayCarNumAdapter carAdapter;
    /**
     * Maps a brand id to the cars of that brand, in the order addCar received them.
     */
    HashMap<String, ArrayList<CarModel>> carsByBrand = new HashMap<>();
    private ArrayList<CarModel> allCars = new ArrayList<>();
    /**
     * Same number as the case in onActivityResult; a screen started with another code does not
     * trigger a reload.
     */
    final int requestCode = 11231;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_daycarnum_layout);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new DayCarNumCloseListener(this));
        // The layout manager must exist before initViews, which hands it to the RecyclerView.
        layoutManager = new OrientationLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        initViews();
        initTheme();
        // Runs after initViews because it writes to the two number views found there.
        initDate();
        carAdapter = new ActDayCarNumAdapter(this, ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_XIANXING);
        carAdapter.setCarClickListener(new DayCarNumCarSelectListener(this));
        carRecyclerView.setAdapter(carAdapter);
        // Empty arguments mean no "type" parameter is added to the request.
        loadCars("", "");
    }


    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        firstNumberView = (TextView) findViewById(R.id.tv_xh_1);
        secondNumberView = (TextView) findViewById(R.id.tv_xh_2);
        carRecyclerView = (RecyclerView) findViewById(R.id.rc_layout);
        loginCarButton = (Button) findViewById(R.id.bt_login_car);
        loginCarButton.setOnClickListener(new DayCarNumAddCarListener(this));

        // The spacing is 15 dp converted to pixels for this screen's density.
        carRecyclerView.addItemDecoration(
                new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(this, 15.0F)));
        carRecyclerView.setLayoutManager(layoutManager);

    }

    private void initTheme() {
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_tabbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        loginCarButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        // Setting the zone after getInstance makes the following get calls report fields for
        // UTC+8, whatever zone the device uses.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(calendar.get(Calendar.YEAR)); // 获取当前年份
        // Calendar.MONTH counts from 0, so adding 1 turns January into "1".
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);// 获取当前月份
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); for example a Wednesday yields "4",
        // which the switch maps to digits 3 and 8.
        weekDay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        plateDigits = new String[2];
        // "+" marks a day without plate restriction
        switch (weekDay) {
            case "1":
                restrictionText = getString(R.string.info_no_xianxing);
                weekDay = getString(R.string.info_day);
                plateDigits[0] = "+";
                plateDigits[1] = "+";
                break;
            case "2":
                restrictionText = "1/6";
                weekDay = getString(R.string.info_day_one);
                plateDigits[0] = "1";
                plateDigits[1] = "6";
                break;
            case "3":
                restrictionText = "2/7";
                weekDay = getString(R.string.info_day_two);
                plateDigits[0] = "2";
                plateDigits[1] = "7";
                break;
            case "4":
                restrictionText = "3/8";
                weekDay = getString(R.string.info_day_twee);
                plateDigits[0] = "3";
                plateDigits[1] = "8";
                break;
            case "5":
                restrictionText = "4/9";
                weekDay = getString(R.string.info_day_four);
                plateDigits[0] = "4";
                plateDigits[1] = "9";
                break;
            case "6":
                restrictionText = "5/0";
                weekDay = getString(R.string.info_day_five);
                plateDigits[0] = "5";
                plateDigits[1] = "0";
                break;
            case "7":
                restrictionText = getString(R.string.info_no_xianxing);
                weekDay = getString(R.string.info_day_six);
                plateDigits[0] = "+";
                plateDigits[1] = "+";
                break;
        }
        // Weekdays show both digits; Sunday and Saturday, marked by "+", hide both views instead.
        if (!plateDigits[0].equals("+")) {
            firstNumberView.setText(plateDigits[0]);
            secondNumberView.setText(plateDigits[1]);
        } else {
            firstNumberView.setVisibility(View.GONE);
            secondNumberView.setVisibility(View.GONE);
        }

    }

    private void loadCars(final String plateNumber, final String type) {

        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        NormalGetRequest getCars = new NormalGetRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.GetMyCars),
                new DayCarNumCarListListener(this),
                new DayCarNumErrorListener(this), params);
        // The request runs asynchronously on the app-wide queue; results arrive later through the
        // listeners passed above, not through this method.
        BaseApplication.getVolleyQueue().add(getCars);
    }
    void addCars(ArrayList<CarModel> cars) {
        // Each car goes through addCar in list order, so cars keep their original order within a
        // brand.
        for (int i = 0; i < cars.size(); i++) {
            addCar(cars.get(i));
        }
    }

    /**
     * Groups come out in HashMap iteration order, which follows neither insertion nor brand id.
     * The inner lists are the same objects the map holds, so changing one changes that group in
     * the map. An empty map yields an empty list.
     */
    ArrayList<ArrayList<CarModel>> collectGroups(HashMap<String, ArrayList<CarModel>> carsByBrand) {
        ArrayList<ArrayList<CarModel>> ret = new ArrayList<>();
        for(Map.Entry<String,ArrayList<CarModel>> entry : carsByBrand.entrySet()) {
            ret.add(entry.getValue());
        }
        return ret;
    }

    private void addCar(CarModel aCar) {
        // A HashMap accepts a null key, so cars whose brand id is null form a single group of
        // their own.
        if (carsByBrand.containsKey(aCar.getBrandId())) {
            carsByBrand.get(aCar.getBrandId()).add(aCar);
        } else {
            ArrayList<CarModel> groupCars = new ArrayList<>();
            groupCars.add(aCar);
            carsByBrand.put(aCar.getBrandId(), groupCars);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 11231 is handled: both RESULT_OK and the custom code -187 start a fresh
        // load, and any other result leaves the list as it is.
        switch (requestCode) {
            case 11231:
                if (resultCode == RESULT_OK) {
                    this.loadCars("", "");
                } else if (resultCode == -187) {
                    loadCars("", "");
                }
                break;
        }
    }

}
