/*
 * Robolectric tests for the home, main and helper screens that do not need cars on the server.
 * They cover joining a shop's Wi-Fi and being recognised, the Wi-Fi list and its pull-to-refresh,
 * the main toolbar, drawer, tabs and snack bar, the rescue map, picture selection with cropping,
 * and camera state across recreation. joinWifi fakes a connection by setting the shadow
 * WifiManager's info and then broadcasting the network change the app listens for. pull ends a
 * refresh gesture by calling the refresh listener directly. slideUntil steps the drawer animation
 * by calling computeScroll until the drawer reaches the wanted state. Timed steps advance the main
 * looper by set amounts, so they assert what the screen shows before and after each delay.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.SnackBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import eltanex.cn.s4.myapplication.activity.ActQkHelp_Two;
import eltanex.cn.s4.myapplication.activity.ActSearchCarnum;
import eltanex.cn.s4.myapplication.activity.ActSelectPic;
import eltanex.cn.s4.myapplication.activity.CameraActivity;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.activity.MainActivity;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WifiAndOtherScreensTest {

    private static WifiManager wifi() {
        // Uses the application's WifiManager, whose shadow is the same object the app reads.
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The device joins the network, and the system says so. */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setNetworkId(1);
        // The connection info has to be in place before the broadcast, because receivers read it
        // when they handle the change.
        Shadows.shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The broadcast carries a connected Wi-Fi NetworkInfo, as the system sends when the device
        // joins a network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
    }

    private static String texts(Activity activity) {
        return TestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first walk that returns the first view of the type, visible or not, or null when
        // there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pull-to-refresh gesture's end: the list's refresh listener runs. */
    private static SwipeRefreshLayout pull(View root) throws Exception {
        SwipeRefreshLayout swipe = find(root, SwipeRefreshLayout.class);
        // The spinner is turned on first, as the gesture would do, so the tests can watch the
        // screen turn it off again.
        swipe.setRefreshing(true);
        // The support library keeps its listener in a private field, so reflection reaches it. The
        // screen must have set a listener, or the cast value is null.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void shopWifiAuthenticatesAndLogsInToThatShop() throws Exception {
        TestSupport.server();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Without a shop selected, home shows the prompt to add one.
        assertTrue(texts(home).contains("选择添加智慧4S店"));

        joinWifi("JinCheng-VW-4S");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("WIFI认证完成")
                        && "成都锦程大众4S店".equals(((TextView) home.findViewById(R.id.tv_title_sub)).getText().toString());
            }
        }, 8000));
        // Recognising a shop's network switches the app to the shop selection type and saves that
        // shop, here with id "1".
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_S4, BaseApplication.getInstance().getSelectType());
        assertEquals("1", AppPrefs.loadS4Model().getS4Id());

        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The disconnected state is set before CONNECTIVITY_ACTION is broadcast, because receivers
        // read the current network info.
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The app records the drop in the first element of the wifiDisconnected array.
                return BaseApplication.getInstance().wifiDisconnected[0];
            }
        }, 2000));
    }

    @Test
    public void otherWifiIsRefusedByPortalAndShopLookup() throws Exception {
        TestSupport.server();
        joinWifi("Home-WiFi");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // An unknown network is refused twice: by the shop lookup, shown as a toast, and
                // by the portal check, shown as a log message.
                return ShadowToast.showedToast("该网络不属于任何4S店") && portalSaid("该网络不是4S店网络");
            }
        }, 8000));
        assertFalse(ShadowToast.showedToast("WIFI认证完成"));
        // With no shop found, no shop model is set and the selection type stays YCX.
        assertNull(BaseApplication.getS4Model());
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_YCX, BaseApplication.getInstance().getSelectType());
    }

    private static boolean portalSaid(String msg) {
        // Matches the exact log message under any tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static ScanResult network(String ssid, int level) {
        // Only SSID and level are set. The list shows them as the SSID, two spaces and the level
        // in dBm.
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = level;
        return r;
    }

    @Test
    public void wifiListShowsScanAndRescansOnPull() throws Exception {
        Shadows.shadowOf(wifi()).setScanResults(Arrays.asList(network("JinCheng-VW-4S", -40)));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(main), texts(main).contains("JinCheng-VW-4S  (-40dBm)"));

        Shadows.shadowOf(wifi()).setScanResults(Arrays.asList(network("HengDa-Honda-4S", -55), network("Cafe", -70)));
        // The scan results are changed before the pull, so the refresh has new networks to show.
        SwipeRefreshLayout swipe = pull(main.findViewById(R.id.main_vp));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        // 900 ms after the pull, the old list and the spinner are still shown.
        assertTrue(texts(main).contains("JinCheng-VW-4S") && swipe.isRefreshing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        String list = texts(main);
        // By 1100 ms the list has been rebuilt in scan order and the old network is gone.
        assertTrue(list, list.contains("HengDa-Honda-4S  (-55dBm) | Cafe  (-70dBm)") && !list.contains("JinCheng"));
        assertFalse(swipe.isRefreshing());
    }

    private static void clickText(View root, String text) {
        // Every matching TextView in the subtree is clicked, not only the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        // This runs after every recursive call, so pending main-looper work is done before the
        // caller asserts anything.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames of the drawer's slide, as drawing would run them, until it is open or closed. */
    private static boolean slideUntil(final DrawerLayout drawer, final View frame, final boolean open) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // computeScroll advances the drawer's slide one frame, as drawing would. The
                // result is false if the state is not reached within 3 seconds.
                drawer.computeScroll();
                return drawer.isDrawerOpen(frame) == open && drawer.isDrawerVisible(frame) == open;
            }
        }, 3000);
    }

    @Test
    public void mainActivityToolbarDrawerTabsAndSnackBar() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.main_toolbar);
        assertEquals("易驾通 | 编辑 |", TestSupport.visibleTexts(toolbar));
        clickText(toolbar, "编辑");
        // Clicking edit swaps the toolbar's actions to done and done-all.
        assertEquals("易驾通 | 完成 | 全部完成 |", TestSupport.visibleTexts(toolbar));

        final DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_dl);
        final View drawerFrame = main.findViewById(R.id.main_fl_drawer);
        View navigation = find(toolbar, android.widget.ImageButton.class);
        // In edit mode, the first navigation click only leaves edit mode and does not open the
        // drawer.
        navigation.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("易驾通 | 编辑 |", TestSupport.visibleTexts(toolbar));
        assertFalse(slideUntil(drawer, drawerFrame, true));
        navigation.performClick();
        // Outside edit mode, the same button opens the drawer.
        assertTrue(slideUntil(drawer, drawerFrame, true));

        final SnackBar snack = main.getSnackBar();
        snack.text("已保存").show();
        assertEquals(SnackBar.STATE_SHOWED, snack.getState());
        ListView rows = (ListView) main.findViewById(R.id.main_lv_drawer);
        assertEquals("Home | XianXing |", TestSupport.visibleTexts(rows));
        // Clicking the second drawer row closes the drawer and moves the pager to page 1.
        rows.getChildAt(1).performClick();
        assertTrue(slideUntil(drawer, drawerFrame, false));
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return snack.getState() == SnackBar.STATE_DISMISSED;
            }
        }, 2000));

        Calendar c = Calendar.getInstance();
        // The date is read in GMT+8 so it matches what the page computes.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        String[] digits = {"不限行", "1/6", "2/7", "3/8", "4/9", "5/0", "不限行"};
        // DAY_OF_WEEK runs from Sunday as 1, so d is 0 for Sunday. Monday gives d = 1 and digits
        // "1/6", and Saturday gives d = 6 and no restriction.
        int d = c.get(Calendar.DAY_OF_WEEK) - 1;
        String page = texts(main);
        assertTrue(page, page.contains(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
                + c.get(Calendar.DAY_OF_MONTH) + "日/星期" + week[d]));
        assertTrue(page, page.contains("今日限行尾号：" + digits[d]));
    }

    @Test
    public void rescueMapScreenShowsShopCarAndFollowsLocation() throws Exception {
        TestSupport.server();
        S4Model shop = new S4Model();
        shop.setS4Name("成都锦程大众4S店");
        // s4.server holds the server address that TestSupport.server() set, so the logo loads from
        // that server.
        shop.setS4Logo(System.getProperty("s4.server") + "img/shop_1.png");
        shop.setS4PhoneNumber4("028-85550104");
        BaseApplication.setS4Model(shop);
        CarModel car = new CarModel();
        car.setBrandName("大众");
        car.setCarNumber("川A13001");
        BaseApplication.setCarModel(car);

        // Latitude is reset to 0 so the wait below can tell when the screen has stored a location.
        BaseApplication.latitude = 0;
        final ActQkHelp_Two help = Robolectric.buildActivity(ActQkHelp_Two.class).setup().get();
        String shown = texts(help);
        assertTrue(shown, shown.contains("成都锦程大众4S店    服务中心") && shown.contains("大众    川A13001"));
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApplication.latitude != 0;
            }
        }, 3000));
        // The location the screen received is stored in BaseApplication's static fields.
        assertEquals(30.657, BaseApplication.latitude, 1e-6);
        assertEquals(104.066, BaseApplication.longitude, 1e-6);

        help.findViewById(R.id.bt_s4_call).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        com.rey.material.app.DialogFragment dialog = (com.rey.material.app.DialogFragment) help.getSupportFragmentManager().getFragments().get(0);
        // Dialing needs the dialog's positive button. The resulting intent carries the shop's
        // fourth phone number as a tel: Uri.
        dialog.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        assertEquals("tel:028-85550104", Shadows.shadowOf(help).getNextStartedActivity().getDataString());
        help.findViewById(R.id.bt_back).performClick();
        assertTrue(help.isFinishing());
    }

    /** The device's media scanner, which the system asks about a camera's file:// output. */
    public static class MediaScanner extends android.content.ContentProvider {
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // Returns a file Uri for whatever path the caller passes, so the camera output points
            // at the app's own file.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, android.content.ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void selectPicReturnsPickedOrCapturedAndCroppedPath() throws Exception {
        // The provider is registered before the screen starts, so the capture flow can call into
        // it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActSelectPic pick = Robolectric.buildActivity(ActSelectPic.class, new Intent()).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(pick);
        pick.findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
        // A gallery pick finishes the screen straight away with the picked file's path. Crop mode
        // is never entered.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadow.getResultIntent().getStringExtra(ActSelectPic.EXTRA_PHOTO_PATH));

        // Taking a photo requires mounted external storage for the output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActSelectPic crop = Robolectric.buildActivity(ActSelectPic.class,
                new Intent().putExtra("_type", ActSelectPic.MODE_CROP)).setup().get();
        shadow = Shadows.shadowOf(crop);
        crop.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropper = shadow.getNextStartedActivityForResult().intent;
        // The cropper is given the camera's output Uri as its input.
        assertEquals(photo, cropper.getData());
        File out = new File(((Uri) cropper.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // No cropper actually runs, so the test creates the crop output file itself before
        // delivering the result.
        out.getParentFile().mkdirs();
        assertTrue(out.createNewFile());
        shadow.receiveResult(cropper, Activity.RESULT_OK, null);
        // The result path is the crop output's absolute path, not the camera photo's path.
        assertEquals(out.getAbsolutePath(), shadow.getResultIntent().getStringExtra(ActSelectPic.EXTRA_PHOTO_PATH));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cameraScreenKeepsPhotoAcrossRecreation() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        controller.get().setCurrentPhotoPath("/sdcard/eltanex_s4/temp/p.jpg");
        controller.get().setCapturedImageUri(Uri.parse("file:///sdcard/eltanex_s4/temp/p.jpg"));
        // recreate passes the saved state to a new instance, which must restore both the path and
        // the Uri.
        CameraActivity again = controller.recreate().get();
        assertEquals("/sdcard/eltanex_s4/temp/p.jpg", again.getCurrentPhotoPath());
        assertEquals(Uri.parse("file:///sdcard/eltanex_s4/temp/p.jpg"), again.getCapturedImageUri());
    }

    @Test
    public void searchCarnumOpensEmptyAndPullEndsAfterItsDelay() throws Exception {
        ActSearchCarnum search = Robolectric.buildActivity(ActSearchCarnum.class).setup().get();
        assertEquals("暂无数据 |", texts(search));
        final SwipeRefreshLayout swipe = pull(search.getWindow().getDecorView());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        // The search screen's refresh is still on 1500 ms after the pull and has ended by 1900 ms.
        assertTrue(swipe.isRefreshing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertFalse(swipe.isRefreshing());
    }
}
