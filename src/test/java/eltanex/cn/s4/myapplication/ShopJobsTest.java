/*
 * Tests choosing a 4S shop, calling it, the phone book and the directions, all against the
 * in-process stub server. Helpers set up state as the app would hold it: signIn registers and logs
 * in a user and can create a car on the server, and useShop loads a shop's detail and makes it the
 * selected shop. Both must run before Home or another activity is built, since those read
 * BaseApplication at setup. Assertions compare the app's state in BaseApplication and AppPrefs
 * with the server's stored user and car records. Waits last up to ten seconds because replies come
 * on network threads.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import eltanex.cn.s4.myapplication.activity.ActMoveStore;
import eltanex.cn.s4.myapplication.activity.ActMoveStoreMap;
import eltanex.cn.s4.myapplication.activity.ActPhonePage;
import eltanex.cn.s4.myapplication.activity.ActSelect4S;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.fragment.ServiceAccidentFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceHotCallFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceQkCenterFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceSaftyFragment;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.view.MyFunctionButton;
import eltanex.stub.StubServer;

import static eltanex.cn.s4.myapplication.TestSupport.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /** Registers and logs in the phone; with a car, the server holds it and it is the car in use. */
    private static CarModel signIn(String phone, boolean withCar) throws Exception {
        UserModel user = TestSupport.signIn(phone, "pw");
        if (!withCar) {
            // Without a car, null is returned and the car in use is left as it was.
            return null;
        }
        // The plate ends with the phone's digits from index 7 on, so each test phone gets its own
        // plate; the car JSON the server returns becomes the car in use.
        JsonObject car = post(user.getUserToken(), "UpdateMyCarInfo", "brandId", "1",
                "brandParentId", "1", "modelId", "1", "brandName", "大众", "carNumber", "川A1" + phone.substring(7))
                .getAsJsonObject("data");
        CarModel model = new Gson().fromJson(car, CarModel.class);
        BaseApplication.setCarModel(model);
        return model;
    }

    private static void useShop(String s4Id) throws Exception {
        // The shop is parsed with fastjson from the reply's "data" member turned back into a
        // string; setting SELECT_TYPE_S4 puts Home into shop mode.
        S4Model shop = com.alibaba.fastjson.JSON.parseObject(post(null, "S4Detail", "s4Id", s4Id).get("data").toString(), S4Model.class);
        BaseApplication.setS4Model(shop);
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
    }

    private static String serverUser(String phone, String field) throws Exception {
        // Reads the server's stored user record directly. A missing field gives "", so a
        // comparison such as "3".equals(...) fails rather than throwing.
        JsonObject model = TestSupport.server().users().get(phone).model;
        return model.has(field) ? model.get(field).getAsString() : "";
    }

    private static boolean idle(Callable<Boolean> condition) throws Exception {
        // Ten seconds leaves room for network replies; the boolean is returned so callers can
        // assert on it.
        return TestSupport.idleUntil(condition, 10000);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The assignment happens inside the condition, so after a timeout the array still holds
        // null and null is returned.
        idle(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // Waits for the list to lay out the row; the result is null if the row never appears in
        // time.
        idle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** True once the server's picture has replaced the placeholder. */
    private static boolean pictureShown(View parent, int id, int placeholder) {
        ImageView image = (ImageView) parent.findViewById(id);
        // Any drawable not created from the placeholder resource counts as the server's picture.
        return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() != placeholder;
    }

    /** Confirms the dialog that a call button opened, and returns the number then dialled. */
    private static String confirmCall(FragmentActivity activity) throws Exception {
        // Idling first lets the fragment transaction that shows the dialog commit; the loop keeps
        // the last added DialogFragment in the manager's list.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                confirm = (DialogFragment) f;
            }
        }
        Dialog dialog = (Dialog) confirm.getDialog();
        assertTrue(TestSupport.visibleTexts(dialog.getWindow().getDecorView()).contains("确定拨打"));
        // Clicking the positive action confirms the call. The started ACTION_CALL intent's
        // scheme-specific part is the number, so "tel:122" gives "122".
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    private static RecyclerView list(View view) {
        // A depth-first search that returns the first RecyclerView at or under view, or null if
        // there is none; a null view also gives null, since instanceof fails.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition keeps a plain view from being cast; for such a
        // view the body never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View page(FragmentActivity activity, Class<?> type) {
        // Returns the view of the first fragment of the given type in the manager's list, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling after setup runs the work Home posts while it is being created, before any
        // assertion.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static TextView tab(ActPhonePage book, int i) {
        // Tab i is the i-th child of the first child of the main_tpi indicator, and each tab is
        // cast to TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) book.findViewById(R.id.main_tpi)).getChildAt(0)).getChildAt(i);
    }

    private static String[] tabTitles(ActPhonePage book) {
        // The tab count comes from the parent of tab 0, so the array matches however many tabs the
        // page built.
        String[] titles = new String[((ViewGroup) tab(book, 0).getParent()).getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tab(book, i).getText().toString();
        }
        return titles;
    }

    @Test
    public void choosingAShopFromHomeSwitchesHomeSavesItAndBindsTheCar() throws Exception {
        TestSupport.server();
        String phone = "13800100001";
        signIn(phone, true);
        HomeActivity home = home();
        // Clicking the shop area of Home starts the shop picker.
        home.findViewById(R.id.ly_4sd).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActSelect4S.class.getName(), open.getComponent().getClassName());
        ActSelect4S select = Robolectric.buildActivity(ActSelect4S.class, open).setup().get();
        RecyclerView list = (RecyclerView) select.findViewById(R.id.rc_layout);
        // Row 1 is the second shop in the list; its id "2" is checked after it is chosen.
        View toyota = row(list, 1).itemView;
        String texts = TestSupport.visibleTexts(toyota);
        assertTrue(texts, texts.contains("成都华丰丰田4S店") && texts.contains("四川省成都市金牛区一环路北三段18号"));
        assertTrue(idle(() -> pictureShown(toyota, R.id.iv_map, R.drawable.logo_h_2_3x)));

        // Choosing with bt_select finishes the picker and stores the shop both in memory and in
        // AppPrefs.
        toyota.findViewById(R.id.bt_select).performClick();
        assertTrue(select.isFinishing());
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_S4, BaseApplication.getInstance().getSelectType());
        assertEquals("2", AppPrefs.loadS4Model().getS4Id());
        JsonObject serverCar = TestSupport.server().users().get(phone).cars.get(0);
        // The server updates arrive asynchronously, so the test waits until the user's lastS4Id,
        // the car's s4Id and the app's user model all read "2".
        assertTrue(idle(() -> "2".equals(serverUser(phone, "lastS4Id")) && serverCar.has("s4Id")
                && "2".equals(serverCar.get("s4Id").getAsString()) && "2".equals(BaseApplication.getUserModel().getLastS4Id())));

        String header = TestSupport.visibleTexts(home.findViewById(R.id.ly_main));
        assertTrue(header, header.contains("丰田") && header.contains("成都华丰丰田4S店"));
        // The header takes the chosen shop's color, which for this shop is rgb(198, 40, 40).
        assertEquals(Color.rgb(198, 40, 40), ((ColorDrawable) home.findViewById(R.id.ly_main).getBackground()).getColor());
        // In shop mode the first pager is shown, the second is hidden, and the index row has three
        // children.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_vp).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_vp_2).getVisibility());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ly_index)).getChildCount());
    }

    @Test
    public void choosingAShopChangesOnTheServerOnlyWhatLoginAndCarAllow() throws Exception {
        TestSupport.server();
        String phone = "13800100002";
        CarModel car = signIn(phone, true);
        // With no car in use, choosing a shop must change only the user's lastS4Id on the server,
        // never a car.
        BaseApplication.setCarModel(null);

        ActSelect4S select = Robolectric.buildActivity(ActSelect4S.class).setup().get();
        // Tapping the row's map image also chooses the shop, here the third one, whose id is "3".
        row((RecyclerView) select.findViewById(R.id.rc_layout), 2).itemView.findViewById(R.id.iv_map).performClick();
        assertTrue(select.isFinishing());
        assertEquals("3", BaseApplication.getS4Model().getS4Id());
        assertTrue(idle(() -> "3".equals(serverUser(phone, "lastS4Id"))));
        assertTrue(!TestSupport.server().users().get(phone).cars.get(0).has("s4Id"));

        // Logged out but with a car, the choice is saved only locally.
        AppPrefs.setLogin(false);
        BaseApplication.setCarModel(car);
        select = Robolectric.buildActivity(ActSelect4S.class).setup().get();
        row((RecyclerView) select.findViewById(R.id.rc_layout), 0).itemView.findViewById(R.id.bt_select).performClick();
        assertTrue(select.isFinishing());
        assertEquals("1", AppPrefs.loadS4Model().getS4Id());
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_S4, BaseApplication.getInstance().getSelectType());
        // A condition that never holds simply waits half a second, giving any request time to be
        // sent. After it, no toast may appear and the server keeps the earlier values.
        TestSupport.idleUntil(() -> false, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("3", serverUser(phone, "lastS4Id"));
        assertTrue(!TestSupport.server().users().get(phone).cars.get(0).has("s4Id"));
    }

    @Test
    public void shopListShowsTheEmptyTextWhenTheServerHasNoShops() throws Exception {
        TestSupport.server();
        // The seed is read from stubs/server/seed.json relative to the working directory, its
        // shops array is emptied, and the result is written to a temp file.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
        seed.add("shops", new JsonArray());
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        System.setProperty("s4.seed", file.getPath());
        StubServer noShops = StubServer.start(0);
        // s4.seed is only needed while the second server starts, so it is cleared right after.
        System.clearProperty("s4.seed");
        // Points the app at the server with no shops. The finally block stops that server and
        // calls TestSupport.server() again, which points s4.server back at the shared server for
        // later tests.
        System.setProperty("s4.server", "http://127.0.0.1:" + noShops.getPort() + "/");
        try {
            ActSelect4S select = Robolectric.buildActivity(ActSelect4S.class).setup().get();
            TextView empty = (TextView) select.findViewById(R.id.tv_empty);
            assertTrue(idle(() -> empty.getVisibility() == View.VISIBLE));
            assertEquals("亲，暂无4S店数据哟！", empty.getText().toString());
            assertEquals(View.GONE, select.findViewById(R.id.rc_layout).getVisibility());
        } finally {
            noShops.stop();
            TestSupport.server();
        }
    }

    @Test
    public void callingTheShopConfirmsThenDials() throws Exception {
        TestSupport.server();
        useShop("1");
        HomeActivity home = home();
        // bt_tab_1 and bt_tab_4 each open a confirm dialog; with shop "1" they dial numbers ending
        // 0101 and 0104.
        home.findViewById(R.id.bt_tab_1).performClick();
        assertEquals("028-85550101", confirmCall(home));
        home.findViewById(R.id.bt_tab_4).performClick();
        assertEquals("028-85550104", confirmCall(home));
    }

    @Test
    public void phoneBookInShopModeHasFourTabsThatDial() throws Exception {
        TestSupport.server();
        // The user is logged in without a car.
        signIn("13800100003", false);
        useShop("1");
        HomeActivity home = home();
        MyFunctionButton callLog = (MyFunctionButton) home.findViewById(R.id.bt_call_log);
        // The phone book opens on a long press of the call-log button, called here directly
        // through its listener.
        callLog.getOnClickListener().onLongPress(callLog);
        Intent open = nextStarted(home);
        assertEquals(ActPhonePage.class.getName(), open.getComponent().getClassName());
        ActPhonePage book = Robolectric.buildActivity(ActPhonePage.class, open).setup().get();
        assertArrayEquals(new String[]{"服务热线", "保险公司", "事故报警", "快处中心"}, tabTitles(book));
        // The selected tab takes HeaderSecondaryColor from Constant, which is rgb(21, 101, 192)
        // once shop 1 is in use.
        int themed = Constant.getInstans().HeaderSecondaryColor;
        assertEquals(Color.rgb(21, 101, 192), themed);
        assertEquals(themed, tab(book, 0).getCurrentTextColor());

        RecyclerView lines = list(page(book, ServiceHotCallFragment.class));
        View sale = row(lines, 0).itemView;
        assertTrue(TestSupport.visibleTexts(sale).contains("销售热线"));
        sale.findViewById(R.id.bt_call_2).performClick();
        assertEquals("028-85550101", confirmCall(book));

        // Idling after a tab click lets the page change. The newly selected tab gets the theme
        // color and the one before turns white.
        tab(book, 1).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(themed, tab(book, 1).getCurrentTextColor());
        assertEquals(Color.WHITE, tab(book, 0).getCurrentTextColor());
        RecyclerView insurers = list(page(book, ServiceSaftyFragment.class));
        View pingan = row(insurers, 0).itemView;
        assertTrue(TestSupport.visibleTexts(pingan).contains("平安车险"));
        pingan.findViewById(R.id.bt_call_2).performClick();
        assertEquals("95511", confirmCall(book));

        tab(book, 2).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View accident = page(book, ServiceAccidentFragment.class);
        // The accident page has fixed buttons for 122, 120 and 12122, and each one goes through
        // the same confirmation.
        accident.findViewById(R.id.bt_call_122).performClick();
        assertEquals("122", confirmCall(book));
        accident.findViewById(R.id.bt_call_120).performClick();
        assertEquals("120", confirmCall(book));
        accident.findViewById(R.id.bt_call_12122).performClick();
        assertEquals("12122", confirmCall(book));
    }

    @Test
    public void phoneBookWithoutAShopHasTheAccidentAndQuickClaimTabs() throws Exception {
        TestSupport.server();
        // In a fresh test no shop is chosen and the type is SELECT_TYPE_YCX, so the phone book has
        // only two tabs and uses the default color.
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_YCX, BaseApplication.getInstance().getSelectType());
        ActPhonePage book = Robolectric.buildActivity(ActPhonePage.class).setup().get();
        assertArrayEquals(new String[]{"事故报警", "快处中心"}, tabTitles(book));
        assertEquals(Constant.DEFAULT_SECONDARY_COLOR, tab(book, 0).getCurrentTextColor());
        assertTrue(page(book, ServiceAccidentFragment.class) != null);
        RecyclerView centres = list(page(book, ServiceQkCenterFragment.class));
        View first = row(centres, 0).itemView;
        assertTrue(TestSupport.visibleTexts(first).contains("锦江区快处服务中心"));
        // Each quick-claim row carries two numbers, on bt_call_1 and bt_call_2.
        first.findViewById(R.id.bt_call_1).performClick();
        assertEquals("86620212", confirmCall(book));
        first.findViewById(R.id.bt_call_2).performClick();
        assertEquals("86625223", confirmCall(book));
    }

    @Test
    public void directionsShowTheShopAndTheRouteButTheRefusedKeyOpensNoNavigator() throws Exception {
        TestSupport.server();
        useShop("1");
        HomeActivity home = home();
        // Waits until BaseApplication holds the expected coordinates before the directions page is
        // opened.
        assertTrue(idle(() -> BaseApplication.latitude == 30.657 && BaseApplication.longitude == 104.066));
        home.findViewById(R.id.card_tab_5).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActMoveStore.class.getName(), open.getComponent().getClassName());
        ActMoveStore store = Robolectric.buildActivity(ActMoveStore.class, open).setup().get();
        String texts = TestSupport.visibleTexts(store.getWindow().getDecorView());
        assertTrue(texts, texts.contains("大众") && texts.contains("成都锦程大众4S店")
                && texts.contains("四川省成都市武侯区二环路南四段51号") && texts.contains("维修保养和道路救援"));

        // Both the map image and the logo must have left the placeholder.
        assertTrue(idle(() -> pictureShown(store.getWindow().getDecorView(), R.id.iv_map, R.drawable.logo_eltanex_2x)
                && pictureShown(store.getWindow().getDecorView(), R.id.iv_logo, R.drawable.logo_eltanex_2x)));

        store.findViewById(R.id.bt_login_car).performClick();
        open = nextStarted(store);
        assertEquals(ActMoveStoreMap.class.getName(), open.getComponent().getClassName());
        ActMoveStoreMap map = Robolectric.buildActivity(ActMoveStoreMap.class, open).setup().get();
        // The route result arrives later, so the test waits until the distance text ends in the
        // unit; the stub route gives 3.09 and 6.
        assertTrue(idle(() -> ((TextView) map.findViewById(R.id.tv_value)).getText().toString().endsWith("公里")));
        assertEquals("3.09公里", ((TextView) map.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("6分钟", ((TextView) map.findViewById(R.id.tv_time)).getText().toString());

        // After the start button's click is handled, no activity may be started.
        map.findViewById(R.id.bt_start).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, Shadows.shadowOf(map).getNextStartedActivity());
    }
}
