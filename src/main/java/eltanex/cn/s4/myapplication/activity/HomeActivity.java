/*
 * Runs the home screen. It takes one location fix, builds two view pagers (three pages for the 4S
 * layout, two for the other) and shows the one matching BaseApplication's select type.
 * refreshHeader is the central redraw: it fills the title, logo and car texts from models held by
 * BaseApplication, applies the header colours, switches pagers and rebuilds the side menu and page
 * dots. A receiver for INIT_COLOR_ACTION lets other code trigger that redraw, or only a
 * select-type recompute. Side-menu taps route to settings, login and login-gated screens, and back
 * press first closes the menu, then needs a second press to exit.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.rey.material.widget.SnackBar;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseApplication.Select_type;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.fragment.CounselingFragment;
import eltanex.cn.s4.myapplication.fragment.FourServiceFragment;
import eltanex.cn.s4.myapplication.fragment.FunctionFragment;
import eltanex.cn.s4.myapplication.fragment.HomeFragment;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.CustomViewPager;
import eltanex.cn.s4.myapplication.view.ResideMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class HomeActivity extends BaseActionBarActivity {
    /**
     * Action caught by InitColorReceiver, which is registered in onCreate and unregistered in
     * onDestroy, so broadcasts reach this screen only between those two calls.
     */
    public final static String INIT_COLOR_ACTION = "com.eltanex.s4.init_color_b";
    TextView titleView;
    /**
     * Fragment
     */
    private FourServiceFragment fourServiceFragment;
    private CounselingFragment counselingFragment;
    private CounselingFragment counselingFragment2;

    /**
     * Pager for the 4S layout (adapter type 0, three pages); refreshHeader hides it when the
     * select type is YCX.
     */
    private CustomViewPager mainViewPager;
    /**
     * Pager for the no-shop layout (adapter type 1, two pages); refreshHeader hides it when the
     * select type is S4.
     */
    private CustomViewPager mainViewPager2;
    private HomePagerAdapter homePagerAdapter;
    private HomePagerAdapter secondPagerAdapter;
    private SnackBar snackBar;
    /**
     * 右划
     */
    ResideMenu resideMenu;
    private ImageButton menuButton;
    /**
     * Menu content inflated once in initMenu; its child controls are looked up again and rebound
     * on every later initMenu call.
     */
    private View rightMenuView;
    /**
     * 主要布局
     */
    private LinearLayout mainLayout;
    private LinearLayout fourSdLayout;
    private RelativeLayout registCarLayout;
    private InitColorReceiver initReceiver;
    private TextView titleText;
    private TextView subtitleText;
    private TextView carNameText;
    private TextView carCardText;
    /**
     * 右划
     */
    private Button yingjiButton;
    private Button myCarButton;
    private Button cardBoxButton;
    /**
     * logo
     */
    private ImageView logoView;
    /**
     * Holds the page dots; updateIndicators clears and refills it on each call.
     */
    LinearLayout indexLayout;
    private HomeActivity.Tab[] tabs = new HomeActivity.Tab[]{
            HomeActivity.Tab.HOME,
            HomeActivity.Tab.XIANXING,
            HomeActivity.Tab.ZIXUN
    };
    /**
     * Set by the first back press; while it stays true, the next back press exits the app.
     */
    boolean exitPending = false;
    /**
     * Page index that refreshHeader applies to whichever pager is visible and updateIndicators
     * uses to pick the selected dot; both pagers read this one value.
     */
    int currentPage = 0;
    /**
     * Runs the delayed back-press task; cancelled in onDestroy, which discards any task still
     * scheduled.
     */
    private Timer exitTimer = new Timer();
    /**
     * 百度定位
     */
    private LocationClient locationClient;
    public BaiduLocationListener locationListener;
    public GeofenceClient geofenceClient;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    // 坐标类型
    private String coordType = "bd09ll";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_layout);

        IntentFilter intentFilter = new IntentFilter(INIT_COLOR_ACTION);
        initReceiver = new InitColorReceiver();
        registerReceiver(initReceiver, intentFilter);
        initLocation();
        // initViews has to run before initClickListeners, initPagers and refreshHeader, which all
        // use the views it looks up; initPagers runs before refreshHeader so the adapters exist
        // when refreshHeader refreshes them.
        initViews();
        initClickListeners();
        initPagers();
        refreshHeader();
        // Without Wi-Fi the select type is recomputed here, after the header has already been
        // drawn with whatever type BaseApplication held; with Wi-Fi this step is skipped.
        if (!BaseApplication.wifiConnected) {
            initSelectType();
        }
        // 自动检测更新
        CommUtil.checkVersion(getSupportFragmentManager(), this, false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_fr_title);
        mainViewPager = (CustomViewPager) findViewById(R.id.main_vp);
        mainViewPager2 = (CustomViewPager) findViewById(R.id.main_vp_2);
        snackBar = (SnackBar) findViewById(R.id.main_sn);
        menuButton = (ImageButton) findViewById(R.id.bt_menu);
        mainLayout = (LinearLayout) findViewById(R.id.ly_main);
        indexLayout = (LinearLayout) findViewById(R.id.ly_index);

        registCarLayout = (RelativeLayout) findViewById(R.id.rl_registCar);
        fourSdLayout = (LinearLayout) findViewById(R.id.ly_4sd);
        titleText = (TextView) findViewById(R.id.tv_title);
        subtitleText = (TextView) findViewById(R.id.tv_title_sub);
        carNameText = (TextView) findViewById(R.id.tv_car_name);
        carCardText = (TextView) findViewById(R.id.tv_car_card);
        logoView = (ImageView) findViewById(R.id.iv_logo);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new BaiduLocationListener();
        locationClient.registerLocationListener(locationListener);
        geofenceClient = new GeofenceClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(locationMode);// 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType(coordType); // 设置坐标类型
        // 600000 ms is one request every 10 minutes, although BaiduLocationListener stops the
        // client after the first non-null result.
        option.setScanSpan(600000);
        // Needed for BDLocation.getAddrStr to return the address that the listener stores as
        // pendingText.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Rebuilds the dots from scratch on every call. There are 3 dots for the S4 pager and 2 for
     * the YCX one. The i == 0 selection below is always overwritten by the loop that follows it.
     */
    private void updateIndicators() {
        // Clearing first keeps the dot count at 3 or 2 however often this runs.
        indexLayout.removeAllViews();
        if (BaseApplication.getInstance().getSelectType() == Select_type.SELECT_TYPE_S4) {
            for (int i = 0; i < 3; i++) {
                ImageView dot = new ImageView(this);
                dot.setImageResource(R.drawable.selecter_panic_buy_radius);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置指示点之间的间隔
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                dot.setScaleType(ScaleType.CENTER);
                if (i == 0) {
                    dot.setSelected(true);

                }
                indexLayout.addView(dot);
            }
            // Example: currentPage 1 selects only the second of the three dots.
            for (int i = 0; i < indexLayout.getChildCount(); i++) {
                ImageView dot = (ImageView) indexLayout.getChildAt(i);
                if (currentPage == i) {
                    dot.setSelected(true);
                } else {
                    dot.setSelected(false);

                }
            }
        } else {
            for (int i = 0; i < 2; i++) {
                ImageView dot = new ImageView(this);
                dot.setImageResource(R.drawable.selecter_panic_buy_radius);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置指示点之间的间隔
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                dot.setScaleType(ScaleType.CENTER);
                if (i == 0) {
                    dot.setSelected(true);

                }
                indexLayout.addView(dot);
            }
            // The two-page layout has only dots 0 and 1, so a larger currentPage left from the
            // three-page pager is shown on the last dot; for example, currentPage 2 selects dot 1.
            if (currentPage > 1) {
                for (int i = 0; i < indexLayout.getChildCount(); i++) {
                    ImageView dot = (ImageView) indexLayout.getChildAt(i);
                    if (1 == i) {
                        dot.setSelected(true);
                    } else {
                        dot.setSelected(false);

                    }
                }
            } else {
                for (int i = 0; i < indexLayout.getChildCount(); i++) {
                    ImageView dot = (ImageView) indexLayout.getChildAt(i);
                    if (currentPage == i) {
                        dot.setSelected(true);
                    } else {
                        dot.setSelected(false);

                    }
                }
            }
        }

    }

    private void initClickListeners() {

        registCarLayout.setOnClickListener(new HomeRegisterCarClickListener(this));
        // The 4S row and the logo each get a HomeSelect4SClickListener built with this activity.
        fourSdLayout.setOnClickListener(new HomeSelect4SClickListener(this));
        logoView.setOnClickListener(new HomeSelect4SClickListener(this));
    }

    private void initPagers() {

        // Type 0 pages are FunctionFragment, FourServiceFragment and CounselingFragment.
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), 0);

        // A limit of 2 keeps both neighbours of any page alive, so with three pages all of them
        // stay created while swiping.
        mainViewPager.setOffscreenPageLimit(2);
        mainViewPager.removeAllViews();
        mainViewPager.setAdapter(homePagerAdapter);
        mainViewPager.setCurrentItem(0);
        mainViewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        // Type 1 pages are FunctionFragment and CounselingFragment. Both adapters share one
        // FragmentManager, and FragmentPagerAdapter tags fragments with the pager's view id, so
        // the two pagers' fragments do not clash.
        secondPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), 1);
        mainViewPager2.setOffscreenPageLimit(2);
        mainViewPager2.removeAllViews();
        mainViewPager2.setAdapter(secondPagerAdapter);
        mainViewPager2.setCurrentItem(0);
        mainViewPager2.setOnPageChangeListener(new HomePageChangeListener(this));

    }

    private void initMenu() {
        // The menu is built and attached only once; later calls from refreshHeader and
        // InitColorReceiver only rebind listeners and refresh the login texts.
        if (null == resideMenu) {
            resideMenu = new ResideMenu(this);
            resideMenu.attachToActivity(this);
            resideMenu.setScaleValue(0.9f);
            rightMenuView = getLayoutInflater().inflate(R.layout.fra_right_menu_layout, null);
            resideMenu.setIsCanTouchOpen(false);
            resideMenu.setShadowVisible(false);
            // disable swipe gesture
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
            resideMenu.setMenuView(rightMenuView, ResideMenu.DIRECTION_RIGHT);
        }
        // A new listener is made on each call; it switches on view id, so one instance serves
        // every menu control.
        final MenuClickListener menuClickListener = new MenuClickListener();

        ImageView seting = (ImageView) rightMenuView.findViewById(R.id.iv_seting);
        seting.setOnClickListener(menuClickListener);

        TextView loginView = (TextView) rightMenuView.findViewById(R.id.tv_login);
        TextView usernameView = (TextView) rightMenuView.findViewById(R.id.tv_username);
        loginView.setOnClickListener(menuClickListener);
        // 营急信息
        yingjiButton = (Button) rightMenuView.findViewById(R.id.bt_yjxx);
        yingjiButton.setOnClickListener(menuClickListener);
        // 我的爱车
        myCarButton = (Button) rightMenuView.findViewById(R.id.bt_mycar);
        myCarButton.setOnClickListener(menuClickListener);
        // 证件夹
        cardBoxButton = (Button) rightMenuView.findViewById(R.id.bt_zjj);
        cardBoxButton.setOnClickListener(menuClickListener);
        // Login state is read again on each call. When logged in, the link is hidden but keeps its
        // space (INVISIBLE) and the cached user name is shown, or the old name is left if no
        // UserModel is cached. When logged out, the name is cleared and the link is shown.
        if (AppPrefs.isLogin()) {
            loginView.setVisibility(View.INVISIBLE);
            UserModel user = BaseApplication.getUserModel();
            if (null != user) {
                usernameView.setText(user.getUserName());
            }
        } else {
            usernameView.setText("");
            loginView.setVisibility(View.VISIBLE);
        }

        // Setting these on each call replaces the previous toggle and menu listeners.
        menuButton.setOnClickListener(new HomeMenuToggleClickListener(this));
        resideMenu.setMenuListener(new HomeResideMenuListener(this));

    }

    public SnackBar getSnackBar() {
        return snackBar;
    }

    /**
     * Called from onCreate and from InitColorReceiver when a broadcast has no _type extra; package
     * visibility lets other classes in this package call it too.
     */
    final void refreshHeader() {
        S4Model s4Model = BaseApplication.getS4Model();
        if (s4Model != null) {
            // Theme colours are rebuilt from the shop before the header colours in Constant are
            // read further down.
            BaseApplication.initThemeColors();
            titleText.setText(StringUtil.getDefultString(s4Model.getS4BrandName()));
            subtitleText.setText(StringUtil.getDefultString(s4Model.getS4Name()));
            // Fetches the shop logo through the shared Volley queue; the bundled logo is shown
            // while loading and on error.
            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageListener listener = ImageLoader.getImageListener(logoView, R.drawable.logo_eltanex_2x, R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getS4Logo(), listener);
        } else {
            logoView.setImageDrawable(getResources().getDrawable(R.drawable.logo_eltanex_2x));
            titleText.setText("易驾通");
            subtitleText.setText("易驾通  选择添加智慧4S店！");

        }
        // Sent in both branches, so receivers of this action are told about every header redraw.
        Intent intent = new Intent();
        intent.setAction("eltanex.init.functionFragment");
        sendBroadcast(intent);
        // Colours come from Constant; without a shop, initThemeColors is not called, so they keep
        // whatever values Constant already held.
        mainLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        setStatusBarColor(Constant.getInstans().HeaderPrimaryColor);
        // Only S4 and YCX switch pagers; any other select type leaves both visibilities as they
        // were. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
        // pager re-instantiate every page.
        if (BaseApplication.getInstance().getSelectType() == Select_type.SELECT_TYPE_S4) {
            if (homePagerAdapter != null) {
                homePagerAdapter.notifyDataSetChanged();
            }
            mainViewPager.setCurrentItem(currentPage);
            mainViewPager.setVisibility(View.VISIBLE);
            mainViewPager2.setVisibility(View.GONE);
        } else if (BaseApplication.getInstance().getSelectType() == Select_type.SELECT_TYPE_YCX) {
            if (secondPagerAdapter != null) {
                secondPagerAdapter.notifyDataSetChanged();
            }
            mainViewPager2.setCurrentItem(currentPage);
            mainViewPager.setVisibility(View.GONE);
            mainViewPager2.setVisibility(View.VISIBLE);
        }

        initMenu();
        // Runs after the pager switch so the dot count matches the select type just applied.
        updateIndicators();
        CarModel carModel = BaseApplication.getCarModel();
        // Without a cached car, the row shows fixed prompt texts instead of brand and plate.
        if (null != carModel) {
            carNameText.setText(StringUtil.getDefultString(carModel.getBrandName()));
            carCardText.setText(StringUtil.getDefultString(carModel.getCarNumber()));

        } else {
            carNameText.setText(StringUtil.getDefultString("添加爱车"));
            carCardText.setText(StringUtil.getDefultString("立享行车养护服务新体验"));
        }

    }

    /**
     * Order of precedence: a logged-in user's last shop id wins and that shop is fetched from the
     * server; otherwise a cached S4Model means S4, and anything else means YCX. Example: no user
     * and no cached shop gives SELECT_TYPE_YCX.
     */
    private void initSelectType() {
        Map<String, String> parameters = new HashMap<>();
        UserModel userModel = BaseApplication.getUserModel();
        S4Model s4Model = BaseApplication.getS4Model();
        if (userModel == null) {
            if (s4Model != null) {
                BaseApplication.getInstance().setSelectType(Select_type.SELECT_TYPE_S4);
            } else {
                BaseApplication.getInstance().setSelectType(Select_type.SELECT_TYPE_YCX);
            }

        } else {
            // The type is set to S4 before the detail request returns; HomeS4LoadListener or
            // HomeErrorListener handles the reply later on the Volley queue.
            if (!StringUtil.isEmpty(userModel.getLastS4Id())) {
                BaseApplication.getInstance().setSelectType(Select_type.SELECT_TYPE_S4);
                parameters.put("s4Id", userModel.getLastS4Id());
                // The shop id is encoded into the URL and is also passed as the request's
                // parameter map.
                NormalGetRequest request = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(
                        BaseHttpUrl.getUrl(BaseHttpUrl.S4Detail), parameters), new HomeS4LoadListener(this),
                        new HomeErrorListener(this), parameters);
                BaseApplication.getVolleyQueue().add(request);

            } else {
                if (s4Model != null) {
                    BaseApplication.getInstance().setSelectType(Select_type.SELECT_TYPE_S4);
                } else {
                    BaseApplication.getInstance().setSelectType(Select_type.SELECT_TYPE_YCX);
                }
            }

        }

    }

    /**
     * Dynamically registered, so onReceive runs on the main thread and can touch views directly.
     */
    private class InitColorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A _type of 1 only recomputes the select type, menu and dots; any other _type value
            // does nothing; a broadcast without _type runs the full refreshHeader.
            if (intent.hasExtra("_type")) {
                if (intent.getIntExtra("_type", 0) == 1) {
                    initSelectType();
                    initMenu();
                    updateIndicators();
                }
            } else {
                refreshHeader();
            }
        }
    }

    /**
     * The page set depends on pagerType: 0 gives 3 pages, 1 gives 2, and any other value also
     * reports 3.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        private int cachedCount = 0;
        // type 0:4S店，1:无4S店
        private int pagerType = 0;

        public HomePagerAdapter(FragmentManager fm, int type) {
            super(fm);
            this.pagerType = type;
        }

        @Override
        public void notifyDataSetChanged() {
            this.cachedCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the
            // ViewPager destroys and re-instantiates each page instead of keeping it.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            // Position 0 is always the function page. Position 1 depends on pagerType. Position 2
            // exists only for a three-page count.
            switch (position) {
                case 0:
                    fragment = FunctionFragment.newInstance(position);
                    break;
                case 1:
                    if (pagerType == 0) {
                        fragment = FourServiceFragment.newInstance();
                    } else if (pagerType == 1) {
                        fragment = CounselingFragment.newInstance();
                    }
                    break;
                case 2:
                    fragment = CounselingFragment.newInstance();
                    break;
                default:
                    fragment = HomeFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            if (pagerType == 0) {
                return 3;
            } else if (pagerType == 1) {
                return 2;
            }
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles depend only on position, not on pagerType.
            String title = "";
            switch (position) {
                case 0:
                    title = "HOME";
                    break;
                case 1:
                    title = "限行";
                    break;
                case 2:
                    title = "资讯";
                    break;
                default:
                    title = "HOME";
                    break;
            }
            return title;
        }
    }

    /**
     * Every branch logs an analytics event before acting; my car, emergency info and card box send
     * a logged-out user to the login screen instead.
     */
    private class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_seting:
                    com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "C_5_005");
                    openActivity(ActSeting.class);
                    break;
                case R.id.tv_login:
                    com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "C_5_001");
                    openActivity(ActLogin.class);
                    break;
                case R.id.bt_mycar:
                    com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "C_5_002");
                    if (AppPrefs.isLogin()) {
                        Intent intent = new Intent(HomeActivity.this, ActRegistCar.class);
                        // Tells ActRegistCar that it was opened from the menu's my-car entry.
                        intent.putExtra("_data", ActRegistCar.Lunch_Type.FROM_MENU_MY_CAR);
                        startActivity(intent);
                    } else {
                        openActivity(ActLogin.class);
                    }

                    break;
                case R.id.bt_yjxx:
                    com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "C_5_003");
                    if (AppPrefs.isLogin()) {
                        openActivity(ActYingjiInfo.class);
                    } else {
                        openActivity(ActLogin.class);
                    }
                    break;
                case R.id.bt_zjj:
                    com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "C_5_004");
                    if (AppPrefs.isLogin()) {
                        openActivity(ActCardBox.class);
                    } else {
                        openActivity(ActLogin.class);
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Setting the client to null makes later calls do nothing; it runs once after the first
        // fix and again in onDestroy.
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so a pending back-press task cannot run on a destroyed activity.
        exitTimer.cancel();
        stopLocation();
        if (initReceiver != null) {
            unregisterReceiver(initReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open menu takes the back press first, then the first press arms exit,
        // then the second press exits.
        if (null != resideMenu && resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else if (!exitPending) {
            exitPending = true;
            Toast.makeText(getBaseContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            // The task gets this activity and runs 2000 ms later on the timer's own background
            // thread, not the UI thread.
            HomeResetFlagTask task = new HomeResetFlagTask(this);
            exitTimer.schedule(task, 2000);
        } else {
            // The application's onTerminate is called by hand here before CommUtil.onExit closes
            // the app.
            BaseApplication.getInstance().onTerminate();
            CommUtil.onExit(this);
        }

    }

    /**
     * Copies the first non-null fix into BaseApplication (longitude, latitude, address text), then
     * stops the client, so one fix is taken per start.
     */
    public class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                BaseApplication.getInstance().longitude = location.getLongitude();
                BaseApplication.getInstance().latitude = location.getLatitude();
                BaseApplication.getInstance().pendingText = location.getAddrStr();
                stopLocation();
            }

        }

    }

    public enum Tab {
        HOME("Home"), XIANXING("XianXing"), ZIXUN("ZiXun");
        private final String label;

        private Tab(String label) {
            this.label = label;

        }

        /**
         * Case-sensitive comparison against the label, not the constant name; returns false for
         * null.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && label.equals(otherName);
        }

        public String toString() {
            return label;
        }
    }
}
