/*
 * Drives the splash, guide, login link and home screen through Robolectric against a local stub
 * server. It checks navigation, the side menu, back-to-exit, the version check, the restriction
 * line, the licence points dialog, page receivers and the 4S service cards. Static helpers store a
 * signed-in user and the current car through the application's static setters, then build a fresh
 * HomeActivity. They look up views on whichever pager is visible and read launches from the shadow
 * application's queue of started intents. Each test first calls TestSupport.server(), and
 * asynchronous results are awaited by idling the main looper until a condition holds or 6 seconds
 * pass.
 */
package eltanex.cn.s4.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

import eltanex.cn.s4.myapplication.activity.*;
import eltanex.cn.s4.myapplication.entity.*;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.stub.StubServer;
import uk.co.jasonfry.android.tools.ui.SwipeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: the guide's login link, the home screen, its menu and exit, the version check, the function and 4S service pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Signs in through the stub server, then overrides the last shop id before storing the user,
     * so the home screen picks the shop to load from the id given here.
     */
    static void login(String phone, String lastS4Id) throws Exception {
        UserModel user = TestSupport.signIn(phone, "x");
        user.setLastS4Id(lastS4Id);
        BaseApplication.setUserModel(user);
    }

    /**
     * Stores a new car as the current one; brand id "1" gets the brand name the tests treat as the
     * shop's brand, and any other id gets a different name.
     */
    static void car(String brandId, String plate) {
        CarModel car = new CarModel();
        car.setBrandId(brandId);
        car.setBrandName("1".equals(brandId) ? "大众" : "丰田");
        car.setCarNumber(plate);
        BaseApplication.setCarModel(car);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails the test if the condition is still false after 6000 ms of idling.
        assertTrue(TestSupport.idleUntil(condition, 6000));
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs the tasks that come due within ms;
        // idle(0) runs only tasks that are already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static Intent next() {
        // Removes and returns the oldest started intent not yet read, or null when there is none,
        // so successive calls check launches in order.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<?> screen) {
        Intent intent = next();
        // Comparing class names, with null when nothing started, turns a missing launch into a
        // readable assertion failure instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static Intent opens(Class<?> screen, View view) {
        view.performClick();
        return started(screen);
    }

    static void versionCode(int code) {
        // Changes the versionCode Robolectric reports for the app's own package, which lets tests
        // fake an upgrade or an older install.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The pager the user sees. */
    static ViewPager pager(HomeActivity home) {
        ViewPager s4 = (ViewPager) home.findViewById(R.id.main_vp);
        // The layout holds two pagers; main_vp is used when visible, otherwise main_vp_2.
        return s4.getVisibility() == View.VISIBLE ? s4 : (ViewPager) home.findViewById(R.id.main_vp_2);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T shown(HomeActivity home, int id) {
        // Only the visible pager is searched, since both pagers may hold views with the same ids.
        return (T) pager(home).findViewById(id);
    }

    static String text(Object root, int id) {
        // The search root may be either a view or an activity.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static int resId(android.graphics.drawable.Drawable drawable) {
        // Returns the resource id the drawable was created from, so images can be compared by id.
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    /** Presses a function button and holds it past the long-press time. */
    static Intent presses(Class<?> screen, View button) {
        // Both events share one down time, and the up event comes 800 ms later. Idling 800 ms
        // between them lets any long-press callback fire before the release.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(800);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));
        return started(screen);
    }

    static View find(View view, java.util.function.Predicate<View> match) {
        // Depth-first, returning the first matching descendant. The loop never runs when the view
        // itself matches, so a matching parent wins over its children.
        for (int i = 0; !match.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return match.test(view) ? view : null;
    }

    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static DialogFragment dialog(HomeActivity home) {
        // Returns the first DialogFragment attached, or null; the tests use this to detect the
        // update dialog.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void splashMakesItsDirsAndShowsTheGuideAgainAfterAnUpdate() throws Exception {
        TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The guide is marked as seen and the current version saved before versionCode rises to 2,
        // so the splash sees a version change and shows the guide again.
        AppPrefs.markFirstEnterDone();
        AppPrefs.saveLastVersion();
        versionCode(2);
        ActWelCome splash = Robolectric.buildActivity(ActWelCome.class).setup().get();
        assertTrue(new File(Constant.Main_Temp).isDirectory() && new File(Constant.Main_Img_Temp).isDirectory());
        // Idling 2 s covers the splash delay, after which the guide must be the next launch.
        idle(2000);
        started(ActYinDaoYe.class);
        assertTrue(splash.isFinishing());
        // After the splash runs, the stored version is the new code, 2.
        assertEquals(2, AppPrefs.getLastVersion());
    }

    @Test
    public void guideSwipesItsPagesAndItsLoginLinkLeadsHome() throws Exception {
        TestSupport.server();
        ActYinDaoYe guide = Robolectric.buildActivity(ActYinDaoYe.class).setup().get();
        SwipeView swipeView = (SwipeView) guide.findViewById(R.id.swipe_view);
        ViewGroup pages = swipeView.getChildContainer();
        assertEquals(3, swipeView.getPageCount());
        // Each pass is a right-to-left drag, down at x 300, moving to 200 and up at 50; two passes
        // move from page 0 to page 2.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            swipeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
            swipeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
            swipeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        }
        // The first page is expected to have no children once it has been swiped off screen.
        assertEquals(0, ((ViewGroup) pages.getChildAt(0)).getChildCount());

        Intent intent = opens(ActLogin.class, pages.getChildAt(2).findViewById(R.id.tv_login));
        // The guide passes _type 1; in that mode the login screen hides its back button and its
        // right-hand button goes home.
        assertEquals(1, intent.getIntExtra("_type", 0));
        assertTrue(guide.isFinishing());
        ActLogin login = Robolectric.buildActivity(ActLogin.class, intent).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.bt_back).getVisibility());
        opens(HomeActivity.class, login.findViewById(R.id.tv_right));
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeLoadsTheLastShopAndFollowsSwipes() throws Exception {
        TestSupport.server();
        login("13800060001", "1");
        car("1", "川A60001");
        final HomeActivity home = home();
        // Waits until the stub server's shop for id "1" has loaded and its name fills the
        // subtitle.
        waitFor(() -> "成都锦程大众4S店".equals(text(home, R.id.tv_title_sub)));
        assertEquals("大众", text(home, R.id.tv_title));
        assertEquals("大众 川A60001", text(home, R.id.tv_car_name) + " " + text(home, R.id.tv_car_card));
        // The header background is expected to be the colour RGB 21, 101, 192 once the shop is
        // shown.
        assertEquals(Color.rgb(21, 101, 192), ((ColorDrawable) home.findViewById(R.id.ly_main).getBackground()).getColor());
        final ImageView logo = (ImageView) home.findViewById(R.id.iv_logo);
        // The logo starts as the default drawable, so a different resource id means the shop logo
        // has loaded.
        waitFor(() -> resId(logo.getDrawable()) != R.drawable.logo_eltanex_2x);

        ViewPager pager = pager(home);
        assertEquals(R.id.main_vp, pager.getId());
        // With a shop selected the pager has three pages, each matched by one indicator dot.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.ly_index);
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(1);
        assertEquals("4S店服务", text(home, R.id.tv_fr_title));
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        assertEquals("资讯中心", text(home, R.id.tv_fr_title));

        // as logging out does: two pages again, while the shop stays saved
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_YCX);
        AppPrefs.setLogin(false);
        // The broadcast makes the home screen rebuild for the new mode, and idle(0) delivers it.
        home.sendBroadcast(new Intent(HomeActivity.INIT_COLOR_ACTION));
        idle(0);
        // main_vp_2 is now visible with two pages, so the news page moves from index 2 to index 1.
        assertEquals(R.id.main_vp_2, pager(home).getId());
        assertEquals(2, dots.getChildCount());
        pager(home).setCurrentItem(1);
        assertEquals("资讯中心", text(home, R.id.tv_fr_title));
    }

    @Test
    public void loggedOutTapsMenuAndExit() throws Exception {
        TestSupport.server();
        HomeActivity home = home();
        // Logged out, entries that need an account lead to login, while shop selection, car safety
        // and feedback open directly.
        opens(ActSelect4S.class, home.findViewById(R.id.ly_4sd));
        opens(ActSelect4S.class, home.findViewById(R.id.iv_logo));
        opens(ActLogin.class, home.findViewById(R.id.rl_registCar));
        opens(ActLogin.class, shown(home, R.id.rl_xianx));
        opens(ActLogin.class, shown(home, R.id.iv_xianxing));
        // Function buttons are driven with a down and up touch pair through presses rather than
        // performClick.
        presses(ActLogin.class, shown(home, R.id.bt_peccancy_log));
        presses(ActLogin.class, shown(home, R.id.bt_call_log));
        presses(ActCarSafety.class, shown(home, R.id.bt_car_safety));
        presses(ActFeedBack.class, shown(home, R.id.bt_feedback));

        home.findViewById(R.id.bt_menu).performClick();
        // The menu's views are looked up from the root of iv_seting's window.
        View menu = home.findViewById(R.id.iv_seting).getRootView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_login).getVisibility());
        opens(ActSeting.class, menu.findViewById(R.id.iv_seting));
        opens(ActLogin.class, menu.findViewById(R.id.tv_login));
        opens(ActLogin.class, menu.findViewById(R.id.bt_mycar));
        opens(ActLogin.class, menu.findViewById(R.id.bt_yjxx));
        opens(ActLogin.class, menu.findViewById(R.id.bt_zjj));

        // Back first closes the open menu; then two presses within 2 s exit.
        home.onBackPressed();
        assertNull(toast());
        home.onBackPressed();
        assertEquals("再按一次退出", toast());
        // Sleeping 2.3 s lets the 2 s window lapse, so the next press starts a new window and
        // shows the toast a second time instead of exiting.
        Thread.sleep(2300);
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Exiting also kills the process, which the shadow records instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loggedInHeaderMenuAndFunctionButtonsOpenTheirScreens() throws Exception {
        TestSupport.server();
        login("13800060002", "");
        HomeActivity home = home();
        // The _data extra tells ActRegistCar where it was opened from; the header, the peccancy
        // button and the menu each pass a different value.
        assertEquals(ActRegistCar.Lunch_Type.FROM_HOME_SELECT_CAR,
                opens(ActRegistCar.class, home.findViewById(R.id.rl_registCar)).getSerializableExtra("_data"));
        opens(ActDayCarNum.class, shown(home, R.id.rl_xianx));
        assertEquals(ActRegistCar.Lunch_Type.FROM_WEIZHANG,
                presses(ActRegistCar.class, shown(home, R.id.bt_peccancy_log)).getSerializableExtra("_data"));
        presses(ActPhonePage.class, shown(home, R.id.bt_call_log));

        home.findViewById(R.id.bt_menu).performClick();
        View menu = home.findViewById(R.id.iv_seting).getRootView();
        // Signed in, the menu hides its login link (INVISIBLE keeps its space) and shows the phone
        // number as the user name.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.tv_login).getVisibility());
        assertEquals("13800060002", text(menu, R.id.tv_username));
        assertEquals(ActRegistCar.Lunch_Type.FROM_MENU_MY_CAR,
                opens(ActRegistCar.class, menu.findViewById(R.id.bt_mycar)).getSerializableExtra("_data"));
        opens(ActYingjiInfo.class, menu.findViewById(R.id.bt_yjxx));
        opens(ActCardBox.class, menu.findViewById(R.id.bt_zjj));
        // The menu is closed first, so the next back press goes straight to the exit toast.
        home.findViewById(R.id.bt_menu).performClick();
        home.onBackPressed();
        assertEquals("再按一次退出", toast());
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        TestSupport.server();
        HomeActivity same = home();
        // Idles a full second with a condition that is never true, since there is no event to wait
        // for when no dialog should appear.
        TestSupport.idleUntil(() -> false, 1000);
        assertNull(dialog(same));

        // Version 0 is older than the stub server's version, so an optional update dialog is
        // expected, with a later button and a cancelable dialog.
        versionCode(0);
        final HomeActivity older = home();
        waitFor(() -> dialog(older) != null);
        String texts = TestSupport.visibleTexts(dialog(older).getDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("修复已知问题") && texts.contains("/download/s4.apk") && texts.contains("以后再说"));
        assertTrue(dialog(older).isCancelable());

        // A second stub server is seeded from a copy of seed.json with isForcedUpdate set to 1.
        // The property is cleared right after start, so later servers use the normal seed.
        File seed = File.createTempFile("seed", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8");
        Files.write(seed.toPath(), json.replace("\"isForcedUpdate\": 0", "\"isForcedUpdate\": 1").getBytes("UTF-8"));
        System.setProperty("s4.seed", seed.getPath());
        StubServer forcing = StubServer.start(0);
        System.clearProperty("s4.seed");
        // Points the app at the forcing server; the finally block stops it and calls
        // TestSupport.server() again.
        System.setProperty("s4.server", "http://127.0.0.1:" + forcing.getPort() + "/");
        try {
            final HomeActivity forced = home();
            waitFor(() -> dialog(forced) != null);
            DialogFragment update = dialog(forced);
            assertFalse(update.isCancelable());
            View root = update.getDialog().getWindow().getDecorView();
            assertFalse(TestSupport.visibleTexts(root).contains("以后再说"));
            withText(root, "立即更新").performClick();
            idle(1000);
            // A forced update keeps its dialog open even after the button has sent the view intent
            // for the download.
            assertTrue(update.getDialog().isShowing());
            assertEquals(Intent.ACTION_VIEW, next().getAction());
        } finally {
            forcing.stop();
            TestSupport.server();
        }
    }

    @Test
    public void restrictionLineIsRedOnlyForTheCarsLastDigit() throws Exception {
        TestSupport.server();
        int red = RuntimeEnvironment.getApplication().getResources().getColor(R.color.cube_holo_red_light);
        // Each row holds the two day codes, the plate or null for no car, the expected text and
        // the colour. The line is red only when the plate's last digit is one of the codes:
        // 川A12343 ends in 3, so it is red, and 川A12345 ends in 5, so it is green. "+" codes show
        // none and stay green.
        String[][] cases = {
                {"3", "8", "川A12343", "今日限行3，8", "red"},
                {"3", "8", "川A12348", "今日限行3，8", "red"},
                {"3", "8", "川A12345", "今日限行3，8", "green"},
                {"+", "+", "川A12343", "今日限行 无", "green"},
                {"5", "0", null, "今日限行5，0", "green"}};
        for (String[] c : cases) {
            // dayCodes is a public static, so setting it before building the activity fakes any
            // weekday.
            BaseApplication.dayCodes = new String[]{c[0], c[1]};
            if (c[2] != null) {
                car("1", c[2]);
            } else {
                BaseApplication.setCarModel(null);
            }
            HomeActivity home = home();
            TextView line = shown(home, R.id.tv_xianxing);
            // The plate is the failure message, so a failure shows which row broke.
            assertEquals(c[2], c[3], line.getText().toString());
            assertEquals(c[2], c[4].equals("red"), line.getCurrentTextColor() == red);
            // Today's date, formatted as MM月dd日, must also appear on the page.
            assertTrue(TestSupport.visibleTexts(pager(home)).contains(new SimpleDateFormat("MM月dd日").format(new Date())));
        }
    }

    @Test
    public void pointsDialogRefusesBadValuesAndSavesAChange() throws Exception {
        StubServer server = TestSupport.server();
        login("13800060003", "");
        HomeActivity home = home();
        final View icon = shown(home, R.id.iv_xianxing);
        // PointEnum maps a point count to its icon; a new user shows 12.
        assertEquals(PointEnum.getRid(12), resId(icon.getBackground()));
        icon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_point);
        assertEquals("12", input.getText().toString());
        View confirm = withText(dialog.getWindow().getDecorView(), "确认");
        input.setText("");
        // An empty value gives a toast, and after idling the dialog is gone. The next click reuses
        // this same dialog, which is why input and confirm stay valid.
        confirm.performClick();
        assertEquals("驾照分数不能为空", toast());
        idle(1000);
        assertFalse(dialog.isShowing());

        icon.performClick();
        input.setText("13");
        confirm.performClick();
        // Values over 12 are refused but keep the dialog open, unlike the empty case.
        assertEquals("驾照分数不能大于12分", toast());
        assertTrue(dialog.isShowing());
        input.setText("9");
        confirm.performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        waitFor(() -> resId(icon.getBackground()) == PointEnum.getRid(9));
        // The stub server's stored user now holds 9, so the change reached the server and not just
        // the icon.
        assertEquals(9, server.users().get("13800060003").model.get("userDriverPointsLeft").getAsInt());
        assertEquals("修改成功", toast());

        // With no user in memory the save is refused with a login prompt.
        BaseApplication.userModel = null;
        icon.performClick();
        input.setText("8");
        confirm.performClick();
        waitFor(() -> "请先登录".equals(toast()));
    }

    /** How many receivers each page has registered. */
    static Collection<Integer> receiversPerPage() throws Exception {
        // IdentityHashMap counts by page object identity rather than by equals.
        Map<Object, Integer> counts = new IdentityHashMap<>();
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers whose class lives in a .fragment. package are counted. Their this$0
            // field is the enclosing page object, so receivers are grouped by the page that
            // registered them.
            if (w.broadcastReceiver.getClass().getName().contains(".fragment.")) {
                java.lang.reflect.Field page = w.broadcastReceiver.getClass().getDeclaredField("this$0");
                page.setAccessible(true);
                counts.merge(page.get(w.broadcastReceiver), 1, Integer::sum);
            }
        }
        return counts.values();
    }

    @Test
    public void pagesDetachedAndAttachedAgainKeepOneReceiverEach() throws Exception {
        TestSupport.server();
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
        android.support.v4.app.FragmentManager pages = home().getSupportFragmentManager();
        for (Fragment page : new ArrayList<>(pages.getFragments())) {
            pages.beginTransaction().detach(page).commit();
            pages.executePendingTransactions();
            pages.beginTransaction().attach(page).commit();
            pages.executePendingTransactions();
        }
        Collection<Integer> counts = receiversPerPage();
        // After every page is detached and attached again, each of the three pages must still hold
        // exactly one receiver, so re-attaching must not register a second one.
        assertTrue(counts.toString(), counts.size() == 3 && Collections.frequency(counts, 1) == 3);
    }

    @Test
    public void servicePageShowsTheShopAndGatesItsCards() throws Exception {
        TestSupport.server();
        S4Model shop = new S4Model();
        shop.setS4Id("1");
        shop.setBrandId("1");
        shop.setS4BrandName("大众");
        shop.setS4Address("四川省成都市武侯区二环路南四段51号");
        shop.setS4PhoneNumber1("4008001234");
        shop.setS4PhoneNumber2("028-85550102");
        shop.setS4Logo("");
        BaseApplication.setS4Model(shop);
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
        HomeActivity home = home();
        pager(home).setCurrentItem(1);
        assertEquals("四川省成都市武侯区二环路南四段51号", text(pager(home), R.id.tv_address));
        // With both numbers set, tab 1 gets the free-call icon and tab 2 the plain phone icon.
        assertEquals(R.drawable.home_phone_free_3x, resId(shown(home, R.id.bt_tab_1).getBackground()));
        assertEquals(R.drawable.home_phone_3x, resId(shown(home, R.id.bt_tab_2).getBackground()));

        // Logged out, cards 1 and 3 lead to login and cards 4 and 5 open directly. Card 2 checks
        // the car first: no car, then the wrong brand, then the matching brand.
        opens(ActLogin.class, shown(home, R.id.card_tab_1));
        opens(ActLogin.class, shown(home, R.id.card_tab_3));
        opens(ActBreakdown.class, shown(home, R.id.card_tab_4));
        opens(ActMoveStore.class, shown(home, R.id.card_tab_5));
        shown(home, R.id.card_tab_2).performClick();
        assertEquals("您还没有选择爱车", toast());
        car("2", "川A60004");
        shown(home, R.id.card_tab_2).performClick();
        assertEquals("本店仅为大众提供专属服务", toast());
        car("1", "川A60004");
        assertEquals(ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_ONE,
                opens(ActQkHelp.class, shown(home, R.id.card_tab_2)).getSerializableExtra("_type"));
        // Once the QK flag is saved, card 2 passes the second service type instead of the first.
        AppPrefs.setQkChecked(true);
        assertEquals(ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_TWO,
                opens(ActQkHelp.class, shown(home, R.id.card_tab_2)).getSerializableExtra("_type"));

        login("13800060004", "");
        car("2", "川A60004");
        home = home();
        pager(home).setCurrentItem(1);
        // Signed in, card 1 also checks the car's brand against the shop before opening the
        // booking list.
        shown(home, R.id.card_tab_1).performClick();
        assertEquals("本店仅为大众提供专属服务", toast());
        car("1", "川A60004");
        opens(ActYuyueTimeList.class, shown(home, R.id.card_tab_1));
        assertEquals(ActQkHelp.Service_Type.SERVICE_TYPE_SCRATCH_MENU,
                opens(ActQkHelp.class, shown(home, R.id.card_tab_3)).getSerializableExtra("_type"));

        // a saved shop id that the server no longer knows: the service page shows with no shop
        BaseApplication.setS4Model(null);
        login("13800060005", "999");
        car("1", "川A60005");
        home();
        // The first home waits for the not-found toast; a second home is then built to check the
        // service page once the shop lookup has failed.
        waitFor(() -> ShadowToast.showedToast("未找到该4S店"));
        home = home();
        pager(home).setCurrentItem(1);
        shown(home, R.id.card_tab_1).performClick();
        assertEquals("您还没有选择4S店", toast());
        shown(home, R.id.card_tab_5).performClick();
        // Card 5 with no shop launches nothing, so next() returns null.
        assertNull(next());
    }
}
