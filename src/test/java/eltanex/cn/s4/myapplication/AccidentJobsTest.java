/*
 * Runs the accident-help screens of ActQkHelp under Robolectric against the server from
 * TestSupport, and checks what the user sees: visible texts, toasts, dialogs, started intents, and
 * the records the server keeps for each user. setUp selects shop 1 before every test. Each test
 * then signs in, opens a screen with open() or newRecord(), and drives it with click(), which
 * idles the main looper so posted work and transitions finish. Camera and gallery replies come
 * from shoot() and pick(), once enableCamera() has made a capture activity resolvable and
 * registered the Media provider.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import eltanex.cn.s4.myapplication.activity.ActOnsitePhoto;
import eltanex.cn.s4.myapplication.activity.ActQkHelp;
import eltanex.cn.s4.myapplication.activity.ActShowImage;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.fragment.FourServiceFragment;
import eltanex.cn.s4.myapplication.fragment.FraOnsite;
import eltanex.cn.s4.myapplication.fragment.FraOnsiteList;
import eltanex.cn.s4.myapplication.fragment.FraOnsiteShow;
import eltanex.cn.s4.myapplication.fragment.FraQkHelp_Two;
import eltanex.cn.s4.myapplication.fragment.FraScratch_Safty;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.stub.StubServer;

import static eltanex.cn.s4.myapplication.activity.ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_ONE;
import static eltanex.cn.s4.myapplication.activity.ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_TWO;
import static eltanex.cn.s4.myapplication.activity.ActQkHelp.Service_Type.SERVICE_TYPE_SCRATCH_MENU;
import static eltanex.cn.s4.myapplication.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accident help: rescue rules and map, the accident menu, insurance filing, on-site records, photo guide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccidentJobsTest {
    /**
     * Kept so tests can read, through users(), the records the server stored for a phone number.
     */
    private StubServer server;
    /**
     * Set by open() or by a test; top(), view() and texts() read it, so a screen must be opened
     * first.
     */
    private FragmentActivity act;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Shop 1 becomes the selected shop for every test; accidentMenuButtonsAndHeaderPerScreen
        // later clears it to get the no-shop toast.
        JsonObject shop = post(null, "S4Detail", "s4Id", "1").getAsJsonObject("data");
        BaseApplication.setS4Model(JSON.parseObject(shop.toString(), S4Model.class));
    }

    private static String read(InputStream in) {
        // The \A delimiter matches only at the start of the input, so the single token is the
        // whole stream; an empty stream makes next() throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Signs in and selects a car of the given brand; accidentMenuButtonsAndHeaderPerScreen passes
     * "2" so that the record tab refuses the car.
     */
    private static UserModel login(String phone, String carBrandId) throws Exception {
        UserModel user = TestSupport.signIn(phone, "pw");
        CarModel car = new CarModel();
        car.setBrandId(carBrandId);
        car.setCarNumber("川A12X01");
        BaseApplication.setCarModel(car);
        return user;
    }

    /** A record made on the server as the app makes it, optionally with one uploaded photo in six slots. */
    private static String record(UserModel user, String time, boolean photos) throws Exception {
        // substring(14, 16) of a "yyyy-MM-dd HH:mm:ss" time is its minutes, so the address ends in
        // those minutes: minute 22 gives an address ending in 22, as the list rows assert.
        JsonObject data = post(user.getUserToken(), "UpdateScratchInfo", "s4Id", "1", "scratchTime", time, "scratchAddress", "建设路" + time.substring(14, 16),
                "otherSideContacts", "[{'name':'张三','phone':'13912345678'}]", "otherSideCarNumber", "[{'carNumber':'川B12345'}]").getAsJsonObject("data");
        // The photo key is "k" plus the record id, so each record's picture has its own key.
        String id = data.get("scratchId").getAsString(), k = "k" + id;
        if (photos) {
            // Uploads the picture under that key, using the upload token from the create reply.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("s4.server") + "upload?key=" + k + "&token="
                    + data.get("qiniuToken").getAsString()).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "image/jpeg");
            c.getOutputStream().write(Files.readAllBytes(new File(photo(k)).toPath()));
            // Parsing the reply fails the test if the upload answer is not a JSON object.
            new JSONObject(read(c.getInputStream()));
            // The one key fills all six picture fields, which is why the show screen later has six
            // photo slots.
            post(user.getUserToken(), "EditCarScratch", "scratchId", id, "surroundPic1", k, "surroundPic2", k, "corePic1", k, "corePic2", k,
                    "detailPic1", k, "otherPic1", k);
        }
        return id;
    }

    private static String photo(String name) throws Exception {
        // Writes a 60×40 solid JPEG named after name into the cache directory; reusing a name
        // overwrites the earlier file. viewShowsTheRecordEditsItAndDeletesIt checks the 60 px
        // width once the image has loaded.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffcc3333);
        OutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getAbsolutePath();
    }

    private void open(ActQkHelp.Service_Type type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActQkHelp.class).putExtra("_type", type);
        // setup() takes the activity through create, start and resume; the idle then lets its
        // first posted work and requests run.
        act = Robolectric.buildActivity(ActQkHelp.class, intent).setup().get();
        idle(300);
    }

    private static void idle(long ms) throws Exception {
        // A condition that is never true makes idleUntil simply advance the main looper for ms
        // milliseconds.
        TestSupport.idleUntil(() -> false, ms);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Waits up to 8 s for the condition, and fails the test if it never holds.
        assertTrue(TestSupport.idleUntil(condition, 8000));
    }

    private Fragment top() {
        // The fragment now filling the content container; it changes as the screens are navigated.
        return act.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private View view(int id) {
        return top().getView().findViewById(id);
    }

    private View row(int listId, int i, int id) {
        // getChildAt counts laid-out children, not adapter positions, so i must be a row that is
        // currently attached.
        return ((RecyclerView) view(listId)).getChildAt(i).findViewById(id);
    }

    private static void click(View v) throws Exception {
        v.performClick();
        // The pause lets the fragment transactions, dialogs and requests started by the click
        // finish before the next assertion.
        idle(400);
    }

    private String header() {
        // The top bar and the area under it are read together, because the title and the actions
        // such as save, edit and delete live there.
        return TestSupport.visibleTexts(act.findViewById(R.id.rl_topbar)) + TestSupport.visibleTexts(act.findViewById(R.id.ly_top));
    }

    private String texts() {
        return TestSupport.visibleTexts(top().getView());
    }

    private DialogFragment dialog() {
        DialogFragment d = null;
        // The last DialogFragment in the manager's list wins; the result is null when no dialog is
        // added, and confirm() then throws.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) d = (DialogFragment) f;
        }
        return d;
    }

    /** Clicks the positive action of the dialog on top and returns the dialog's texts. */
    private String confirm() throws Exception {
        DialogFragment d = dialog();
        // The texts are read before the click, because the positive action dismisses the dialog.
        String text = TestSupport.visibleTexts(d.getDialog().getWindow().getDecorView());
        click(d.getDialog().findViewById(Dialog.ACTION_POSITIVE));
        return text;
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities and return null once none are left.
        return shadowOf(act).getNextStartedActivity();
    }

    private void assertDials(String phone) throws Exception {
        // The call button first asks for confirmation, showing the number; only the positive
        // action starts the tel: intent.
        assertTrue(confirm().contains(phone));
        assertEquals("tel:" + phone, started().getDataString());
    }

    private static RecyclerView list(View v) {
        // Depth-first search that returns the first RecyclerView it finds, or null if the tree has
        // none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The text of every row the list's adapter holds, as the row shows it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each position is bound into a fresh holder, so rows outside the visible area are
            // read too and the list's own views are left untouched.
            RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(i));
            a.onBindViewHolder(h, i);
            // A trailing " |" left after the last text is removed, so rows compare as plain text.
            out.add(TestSupport.visibleTexts(h.itemView).replaceAll(" \\|$", ""));
        }
        return out;
    }

    private void newRecord() throws Exception {
        open(SERVICE_TYPE_SCRATCH_MENU);
        click(view(R.id.bt_tab_3));
        // Tab 3 opens the record list, and the new-record button must exist before it is clicked.
        await(() -> top() instanceof FraOnsiteList && view(R.id.bt_new) != null);
        click(view(R.id.bt_new));
        // The form is ready once the address field shows the default that
        // newRecordIsSavedUploadedAndListed later finds in the list row.
        await(() -> top() instanceof FraOnsite && "四川省成都市".equals(((TextView) view(R.id.et_address)).getText().toString()));
    }

    private View slot(int i) {
        return row(R.id.rc_photo, i, R.id.iv_img);
    }

    private DetailImages image(int i) {
        // Each photo cell carries its DetailImages in the view tag, giving the slot's key and file
        // path.
        return (DetailImages) slot(i).getTag();
    }

    /** Taps an empty main slot and answers the photo guide with a file, as ActOnsitePhoto does. */
    private void fillSlot(int i, String file) throws Exception {
        click(slot(i));
        // An empty main slot opens the photo guide for a result, rather than the camera directly.
        ShadowActivity.IntentForResult guide = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(ActOnsitePhoto.class.getName(), guide.intent.getComponent().getClassName());
        // The guide's _type is echoed back, so the form puts the file into the slot that asked for
        // it.
        shadowOf(act).receiveResult(guide.intent, Activity.RESULT_OK,
                new Intent().putExtra("_data", file).putExtra("_type", guide.intent.getSerializableExtra("_type")));
        idle(300);
    }

    private void fillForm(String name, String phone) throws Exception {
        ((TextView) row(R.id.rc_person, 0, R.id.et_name)).setText(name);
        ((TextView) row(R.id.rc_person, 0, R.id.et_phone)).setText(phone);
        click(row(R.id.rc_car, 0, R.id.tv_car_num));
        // The plate dialog's confirm button picks a plate without any typing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        // Each main slot gets its own file, named from the phone and the slot, so files from
        // different tests never collide.
        for (int i = 0; i < 5; i++) fillSlot(i, photo(phone + i));
    }

    private void save(String toast) throws Exception {
        // Toasts are cleared first, so showedToast can only match a toast from this save.
        ShadowToast.reset();
        // On the record form the top-bar call button acts as save, as the form's header text
        // shows.
        click(act.findViewById(R.id.bt_s4_call));
        await(() -> ShadowToast.showedToast(toast));
    }

    private static void enableCamera() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With the camera feature present and a capture activity resolvable, the form offers
        // taking a photo.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Registers Media under the MediaStore authority, so the app's media queries and calls
        // reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The camera app: writes a JPEG where EXTRA_OUTPUT points, and answers OK. */
    private static void shoot(FragmentActivity host) throws Exception {
        ShadowActivity.IntentForResult cam = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moving a fresh JPEG to the requested path plays the camera writing its output; if the
        // rename fails, the test fails.
        assertTrue(new File(photo("shot")).renameTo(new File(out.getPath())));
        // Null data with RESULT_OK matches a capture that wrote to EXTRA_OUTPUT, so the app has to
        // take the file from the path it chose.
        shadowOf(host).receiveResult(cam.intent, Activity.RESULT_OK, null);
        idle(300);
    }

    /** The gallery app: answers with the media URI of a picked file. */
    private static void pick(FragmentActivity host, String action) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        // The URI path is the picked file's absolute path, which Media.query hands back as the
        // DATA column.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + photo("picked"))));
        idle(300);
    }

    @Test
    public void rescueRulesTickedOnceThenTheCardOpensTheMap() throws Exception {
        login("13800120001", "1");
        BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
        open(SERVICE_TYPE_QKHELP_ONE);
        // Until the rules are accepted, the first screen is the rescue notice, and cancel closes
        // the activity.
        assertTrue(texts().contains("快速救援说明"));
        click(view(R.id.bt_cancel));
        assertTrue(act.isFinishing());

        open(SERVICE_TYPE_QKHELP_ONE);
        // Ticking the rule box and confirming moves on to the map fragment and stores the
        // acceptance in AppPrefs.
        click(view(R.id.ck_rule));
        assertTrue(((Checkable) view(R.id.ck_rule)).isChecked());
        click(view(R.id.bt_sure));
        assertTrue(top() instanceof FraQkHelp_Two);
        assertTrue(AppPrefs.isQkChecked());

        // A bare FragmentActivity hosts the home service fragment; with the acceptance stored, its
        // rescue card starts ActQkHelp with the map type directly.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FourServiceFragment.newInstance()).commit();
        idle(300);
        home.findViewById(R.id.card_tab_2).performClick();
        assertEquals(SERVICE_TYPE_QKHELP_TWO, shadowOf(home).getNextStartedActivity().getSerializableExtra("_type"));
    }

    @Test
    public void rescueMapFollowsTheDeviceAndTheSmsCarriesTheLink() throws Exception {
        open(SERVICE_TYPE_QKHELP_TWO);
        // Waits until BaseApplication holds the device location that the map screen received.
        await(() -> BaseApplication.latitude == 30.657 && BaseApplication.longitude == 104.066);
        click(view(R.id.bt_sure));
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800028101", sms.getDataString());
        // The body is the map link's base URL followed by the Base64 of "longitude,latitude,",
        // encoded with NO_WRAP so no line break enters the link.
        assertEquals(BaseHttpUrl.getUrl(BaseHttpUrl.OpenBaiduMap) + android.util.Base64.encodeToString("104.066,30.657,".getBytes(),
                android.util.Base64.NO_WRAP), sms.getStringExtra("sms_body"));

        // After signing in, the link the server serves is opened, and its page must show both
        // coordinates and the signed-in phone.
        login("13800120002", "1");
        click(view(R.id.bt_sure));
        String page = read(new URL(started().getStringExtra("sms_body")).openStream());
        assertTrue(page, page.contains("经度：104.066") && page.contains("纬度：30.657") && page.contains("13800120002"));

        Fragment map = top();
        // Replacing the map fragment and popping back rebuilds its view, and the map must then get
        // a center again.
        act.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment()).addToBackStack(null).commit();
        idle(300);
        act.getSupportFragmentManager().popBackStack();
        // The map keeps its center in a private field, so the field is read by reflection.
        Field center = BaiduMap.class.getDeclaredField("center");
        center.setAccessible(true);
        await(() -> top() == map && center.get(((MapView) view(R.id.bmapView)).getMap()) != null);
    }

    @Test
    public void accidentMenuButtonsAndHeaderPerScreen() throws Exception {
        login("13800120003", "2");
        open(SERVICE_TYPE_SCRATCH_MENU);
        // The menu shows its five entries in this order.
        assertTrue(texts().contains("报警备案 | 保险备案 | 记录现场 | 快处中心 | 快速救援"));
        assertTrue(header().contains("事故快处"));
        // The top-bar call button dials the shop's number after confirmation.
        click(act.findViewById(R.id.bt_s4_call));
        assertDials("028-85550103");

        // With the car and the shop set, the brand check refuses. Clearing the car gives the car
        // message, and then clearing the shop gives the shop message, so the shop is checked
        // before the car and both before the brand.
        click(view(R.id.bt_tab_3));
        assertEquals("本店仅为大众提供专属服务", ShadowToast.getTextOfLatestToast());
        BaseApplication.setCarModel(null);
        click(view(R.id.bt_tab_3));
        assertEquals("你还没有选择车", ShadowToast.getTextOfLatestToast());
        BaseApplication.setS4Model(null);
        click(view(R.id.bt_tab_3));
        assertEquals("你还没有选择4S店", ShadowToast.getTextOfLatestToast());

        // Each sub-screen changes the header, and the back key or back button returns to the menu
        // header.
        click(view(R.id.bt_tab_1));
        assertTrue(header().contains("报警备案"));
        act.onBackPressed();
        idle(400);
        assertTrue(header().contains("事故快处"));
        click(view(R.id.bt_tab_4));
        assertTrue(header().contains("快处中心"));
        click(act.findViewById(R.id.bt_back));
        click(view(R.id.bt_tab_sos));
        assertTrue(top() instanceof FraQkHelp_Two);
        assertTrue(header().contains("快速救援"));
        click(act.findViewById(R.id.bt_back));
        assertTrue(header().contains("事故快处"));
        click(act.findViewById(R.id.bt_s4_call));
        assertDials("028-85550103");
    }

    @Test
    public void insuranceFilingDialsTheVipLineAndListsInsurers() throws Exception {
        login("13800120004", "1");
        open(SERVICE_TYPE_SCRATCH_MENU);
        click(view(R.id.bt_tab_2));
        assertTrue(top() instanceof FraScratch_Safty);
        assertTrue(header().contains("保险备案"));
        click(view(R.id.bt_vip));
        assertDials("028-85550103");
        click(act.findViewById(R.id.bt_s4_call));
        assertDials("028-85550103");
        click(view(R.id.bt_self));
        assertTrue(header().contains("自助报备"));
        RecyclerView insurers = list(top().getView());
        // The insurer list loads from the server; three entries are expected, with the first row
        // showing its name.
        await(() -> insurers.getAdapter().getItemCount() == 3);
        assertEquals("平安车险", rows(insurers).get(0));
    }

    @Test
    public void recordListPagesWithLoadMoreAndRefresh() throws Exception {
        UserModel user = login("13800120005", "1");
        // Thirteen records, with minutes 10 to 22.
        for (int i = 10; i < 23; i++) record(user, "2025-01-02 08:" + i + ":00", false);
        open(SERVICE_TYPE_SCRATCH_MENU);
        click(view(R.id.bt_tab_3));
        RecyclerView rv = list(top().getView());
        await(() -> rv.getAdapter().getItemCount() > 1);
        List<String> rows = rows(rv);
        // Row 0 is the new-record button, and the first page holds ten records, newest first,
        // making 11 rows.
        assertEquals("＋ 新建现场记录", rows.get(0));
        assertEquals("2025-01-02 08:22      建设路22", rows.get(1));
        assertEquals(11, rows.size());

        // Scrolling near the end loads the next page: the remaining 3 records make 14 rows, with
        // the oldest last.
        rv.scrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() == 14);
        assertEquals("2025-01-02 08:10      建设路10", rows(rv).get(13));
        // Once nothing is left, a further scroll must not add rows.
        rv.scrollToPosition(13);
        idle(1500);
        assertEquals(14, rv.getAdapter().getItemCount());

        record(user, "2025-01-02 08:30:00", false);
        // The refresh listener is private in SwipeRefreshLayout, so it is fetched by reflection
        // and called as a pull would call it.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(rv.getParent())).onRefresh();
        // The extra idle lets the refresh's delayed work run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1800, TimeUnit.MILLISECONDS);
        // Refresh reloads only the first page: the new record on top and ten records in all, 11
        // rows.
        await(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("2025-01-02 08:30      建设路30", rows(rv).get(1));

        click(rv.getChildAt(1).findViewById(R.id.tv_content));
        assertTrue(top() instanceof FraOnsiteShow);
    }

    @Test
    public void newRecordIsSavedUploadedAndListed() throws Exception {
        login("13800120006", "1");
        // Times are compared as minute strings, and the fixed-width format makes string order the
        // same as time order. The form's time must therefore fall between the minute before
        // opening and the minute after.
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String before = minutes.format(new Date());
        newRecord();
        String now = ((TextView) view(R.id.tv_date)).getText() + " " + ((TextView) view(R.id.tv_time)).getText();
        assertTrue(now, now.compareTo(before) >= 0 && now.compareTo(minutes.format(new Date())) <= 0);
        assertTrue(header().contains("现场") && header().contains("保存"));
        fillForm("王五", "13912340006");
        String plate = ((TextView) row(R.id.rc_car, 0, R.id.tv_car_num)).getText().toString();
        assertEquals(7, plate.length());
        save("提交成功");
        // After saving, the list comes back with the button row and the new record.
        await(() -> top() instanceof FraOnsiteList && list(top().getView()).getAdapter().getItemCount() == 2);
        assertEquals(now + "      四川省成都市", rows(list(top().getView())).get(1));

        JsonObject saved = server.users().get("13800120006").scratches.get(0);
        // Contacts and plates are stored as single-quoted JSON-like arrays.
        assertEquals("[{'name':'王五','phone':'13912340006'}]", saved.get("otherSideContacts").getAsString());
        assertEquals("[{'carNumber':'" + plate + "'}]", saved.get("otherSideCarNumber").getAsString());
        for (String k : new String[]{"surroundPic1", "surroundPic2", "corePic1", "corePic2", "detailPic1"}) {
            String key = saved.get(k).getAsString();
            // Uploaded keys start with "scratch_", and each image can be fetched: read() returning
            // at least 0 means the stream is not empty.
            assertTrue(key, key.startsWith("scratch_"));
            assertTrue(new URL(System.getProperty("s4.server") + "img/" + key).openStream().read() >= 0);
        }
    }

    @Test
    public void saveChecksEachFieldWithItsMessage() throws Exception {
        login("13800120007", "1");
        newRecord();
        // A date two days ahead is set in the picker and must be refused. Confirming the reopened
        // picker unchanged leaves a date that passes, as the next messages show.
        click(view(R.id.tv_date));
        ((DatePickerDialog) dialog().getDialog()).date(System.currentTimeMillis() + 2 * 86400000L);
        confirm();
        save("日期选择不正确");
        click(view(R.id.tv_date));
        confirm();

        ((TextView) view(R.id.et_address)).setText(" ");
        // Each save fixes the last problem and shows the next message, which checks the order:
        // address, person, phone, duplicate person, car, duplicate car, five main photos.
        save("没有填写地址");
        ((TextView) view(R.id.et_address)).setText("二环路");
        save("对方人员信息不全");
        ((TextView) row(R.id.rc_person, 0, R.id.et_name)).setText("李四");
        ((TextView) row(R.id.rc_person, 0, R.id.et_phone)).setText("12345");
        save("电话号码不正确");
        ((TextView) row(R.id.rc_person, 0, R.id.et_phone)).setText("13912340007");
        click(view(R.id.tv_add_person));
        ((TextView) row(R.id.rc_person, 1, R.id.et_name)).setText("李四");
        ((TextView) row(R.id.rc_person, 1, R.id.et_phone)).setText("13912340007");
        save("人员信息相同");
        click(row(R.id.rc_person, 1, R.id.bt_detele));
        // Deleting the duplicate leaves one person row.
        assertEquals(1, ((RecyclerView) view(R.id.rc_person)).getChildCount());

        save("对方车辆信息不全");
        click(row(R.id.rc_car, 0, R.id.tv_car_num));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        click(view(R.id.tv_add_car));
        click(row(R.id.rc_car, 1, R.id.tv_car_num));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
        save("车辆信息相同");
        click(row(R.id.rc_car, 1, R.id.bt_detele));
        save("必需有5张主图");
        // None of the refused saves reached the server.
        assertTrue(server.users().get("13800120007").scratches.isEmpty());
    }

    @Test
    public void photoSlotsKeepFiveMainsAndUpToFourMore() throws Exception {
        login("13800120008", "1");
        enableCamera();
        newRecord();
        RecyclerView grid = (RecyclerView) view(R.id.rc_photo);
        // Before any photo is taken, only the five labelled main slots show text.
        assertEquals("环境照1 | 环境照2 | 中心照1 | 中心照2 | 细部照 |", TestSupport.visibleTexts(grid));
        for (int i = 0; i < 5; i++) fillSlot(i, photo("m" + i));
        // The extras are keyed otherPic1 to otherPic4; three are shot with the camera and the last
        // is picked from the gallery.
        for (int i = 5; i < 9; i++) {
            assertEquals("otherPic" + (i - 4), image(i).getKey());
            click(slot(i));
            click(ShadowDialog.getLatestDialog().findViewById(i < 8 ? R.id.tv_pai_photo : R.id.tv_select_img));
            if (i < 8) shoot(act);
            else pick(act, Intent.ACTION_PICK);
        }
        // Five mains and four extras: the grid stops at nine.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertTrue(image(8).getFilePath().endsWith("picked.jpg"));
        click(slot(8));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_img));
        // A picked URI with no media row leaves the slot's file unchanged.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/gone")));
        idle(300);
        assertTrue(image(8).getFilePath().endsWith("picked.jpg"));

        click(slot(2));
        // Showing a photo starts the viewer with that slot's DetailImages.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_img));
        assertEquals(image(2).getFilePath(), ((DetailImages) started().getSerializableExtra("_data")).getFilePath());
        click(slot(2));
        // Changing a main photo reopens the guide with the slot's own type; slot 2 is the first
        // centre photo.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_photo));
        Intent change = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1, change.getSerializableExtra("_type"));

        String seventh = image(7).getFilePath();
        // Deleting an extra asks first, then shifts the later extras down and renumbers their
        // keys; the count stays 9, with the last slot empty.
        click(row(R.id.rc_photo, 6, R.id.bt_detele));
        assertTrue(confirm().contains("删除照片？"));
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(seventh, image(6).getFilePath());
        assertEquals("otherPic2", image(6).getKey());
        assertNull(image(8).getFilePath());

        // Deleting a main photo sets its path to an empty string and drops the empty extra slot,
        // leaving 5 mains and 3 extras.
        click(row(R.id.rc_photo, 2, R.id.bt_detele));
        confirm();
        assertEquals("", image(2).getFilePath());
        assertEquals(8, grid.getAdapter().getItemCount());
        // An emptied main slot goes through the guide again.
        click(slot(2));
        assertEquals(ActOnsitePhoto.class.getName(), shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPhotoShotWhileTheAppIsRecreatedLandsInItsSlot() throws Exception {
        login("13800120011", "1");
        enableCamera();
        // Host keeps its fragments across recreation, so the form can still take the camera result
        // afterwards.
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        act = host.get();
        act.getSupportFragmentManager().beginTransaction().add(R.id.content, FraOnsite.newInstance(null, 0)).commit();
        idle(300);
        for (int i = 0; i < 5; i++) fillSlot(i, photo("r" + i));
        click(slot(5));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pai_photo));
        ShadowActivity.IntentForResult cam = shadowOf(act).getNextStartedActivityForResult();
        // The output path is read from the capture request before recreation, so the file can be
        // placed where the form expects it.
        String shot = ((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(new File(photo("shot")).renameTo(new File(shot)));
        act = host.recreate().get();
        // The result reaches the recreated activity with the original request code, and the
        // restored form must still know which slot asked and where the file is.
        shadowOf(act).callOnActivityResult(cam.requestCode, Activity.RESULT_OK, null);
        idle(300);
        assertEquals(shot, image(5).getFilePath());
        // Five mains, the new extra and one empty extra make 7.
        assertEquals(7, ((RecyclerView) view(R.id.rc_photo)).getAdapter().getItemCount());
    }

    @Test
    public void uploadFailureReachesTheUser() throws Exception {
        login("13800120009", "1");
        newRecord();
        fillForm("赵六", "13912340009");
        // Deleting slot 3's file makes its upload fail.
        assertTrue(new File(image(3).getFilePath()).delete());
        save("图片上传失败");
        JsonObject saved = server.users().get("13800120009").scratches.get(0);
        // The record is still created and the other pictures keep uploading, so detailPic1 arrives
        // while corePic2, slot 3's field, stays absent.
        await(() -> saved.has("detailPic1"));
        assertFalse(saved.has("corePic2"));
    }

    @Test
    public void viewShowsTheRecordEditsItAndDeletesIt() throws Exception {
        UserModel user = login("13800120010", "1");
        // The record has one uploaded picture in all six fields.
        String id = record(user, "2025-03-04 05:06:00", true);
        open(SERVICE_TYPE_SCRATCH_MENU);
        click(view(R.id.bt_tab_3));
        await(() -> list(top().getView()).getChildCount() == 2);
        click(list(top().getView()).getChildAt(1).findViewById(R.id.tv_content));
        assertTrue(top() instanceof FraOnsiteShow);
        String texts = texts();
        assertTrue(texts, texts.contains("2025-03-04 | 05:06") && texts.contains("建设路06")
                && texts.contains("张三") && texts.contains("13912345678") && texts.contains("川B12345"));
        assertTrue(header().contains("删除") && header().contains("编辑"));
        assertEquals(6, ((RecyclerView) view(R.id.rc_photo)).getAdapter().getItemCount());
        // The image is loaded from the server; a 60 px wide bitmap shows that the uploaded JPEG
        // arrived.
        await(() -> ((ImageView) slot(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) slot(0)).getDrawable()).getBitmap().getWidth() == 60);
        click(slot(0));
        Intent viewer = started();
        assertEquals(ActShowImage.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the server URL of key "k" plus the record id.
        assertTrue(((DetailImages) viewer.getSerializableExtra("_data")).getImageUrl().endsWith("/img/k" + id));

        // On the show screen the top-bar call button edits, and back returns to the show screen
        // with edit and delete.
        click(act.findViewById(R.id.bt_s4_call));
        assertTrue(top() instanceof FraOnsite);
        assertTrue(header().contains("保存") && !header().contains("删除"));
        click(act.findViewById(R.id.bt_back));
        assertTrue(header().contains("编辑") && header().contains("删除"));
        click(act.findViewById(R.id.bt_s4_call));
        assertTrue(top() instanceof FraOnsite);
        ((TextView) view(R.id.et_address)).setText("建设路北");
        // Saving an edit returns to the list and updates the same record rather than adding one,
        // so the list still has 2 rows.
        save("提交成功");
        await(() -> top() instanceof FraOnsiteList);
        assertTrue(header(), header().contains("记录现场") && header().contains("4S店快速支援") && !header().contains("删除"));
        assertEquals("建设路北", server.users().get("13800120010").scratches.get(0).get("scratchAddress").getAsString());
        await(() -> rows(list(top().getView())).contains("2025-03-04 05:06      建设路北"));
        assertEquals(2, list(top().getView()).getAdapter().getItemCount());

        click(list(top().getView()).getChildAt(1).findViewById(R.id.tv_content));
        // Delete asks for confirmation, then returns to the list with a toast and removes the
        // record on the server.
        click(act.findViewById(R.id.bt_detele));
        assertTrue(confirm().contains("确认删除记录"));
        await(() -> top() instanceof FraOnsiteList && ShadowToast.showedToast("删除成功"));
        assertTrue(server.users().get("13800120010").scratches.isEmpty());
    }

    @Test
    public void photoGuideShowsTheSampleAndReturnsTheFile() throws Exception {
        enableCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActOnsitePhoto.class)
                .putExtra("_type", ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1);
        ActOnsitePhoto guide = Robolectric.buildActivity(ActOnsitePhoto.class, intent).setup().get();
        String texts = TestSupport.visibleTexts(guide.getWindow().getDecorView());
        // The guide shows the slot's name and its sample description.
        assertTrue(texts, texts.contains("中心照1") && texts.contains("两车接触相撞部位的特写照"));
        guide.findViewById(R.id.bt_pai).performClick();
        shoot(guide);
        // After a shot the guide finishes, returning the file path and echoing its type.
        assertTrue(guide.isFinishing());
        Intent result = shadowOf(guide).getResultIntent();
        assertTrue(new File(result.getStringExtra("_data")).isFile());
        assertEquals(ActOnsitePhoto.Lunch_Type.LUNCH_TYPE_CENTER_1, result.getSerializableExtra("_type"));

        guide = Robolectric.buildActivity(ActOnsitePhoto.class, intent).setup().get();
        guide.findViewById(R.id.bt_photo).performClick();
        // The guide picks with GET_CONTENT, while the form's extra slots use PICK.
        pick(guide, Intent.ACTION_GET_CONTENT);
        assertTrue(shadowOf(guide).getResultIntent().getStringExtra("_data").endsWith("picked.jpg"));

        guide = Robolectric.buildActivity(ActOnsitePhoto.class, intent).setup().get();
        guide.findViewById(R.id.bt_photo).performClick();
        // A URI from an unknown provider is refused with a toast, and the guide stays open.
        shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.documents/document/7")));
        assertEquals("选择文件不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());

        ActivityController<ActOnsitePhoto> recreated = Robolectric.buildActivity(ActOnsitePhoto.class, intent).setup();
        recreated.get().findViewById(R.id.bt_pai).performClick();
        // Recreation while the camera is away must keep the output path, so the result still
        // yields an existing file.
        shoot(recreated.recreate().get());
        assertTrue(new File(shadowOf(recreated.get()).getResultIntent().getStringExtra("_data")).isFile());
    }

    /** A screen that keeps its fragments when it is recreated. */
    public static class Host extends FragmentActivity {
        /**
         * A bare container with the content id, so R.id.content lookups and restored fragments
         * find it.
         */
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
        }
    }

    /** The device's media store: an image's file path is its URI path, a scan keeps that path, and ".../gone" has no row. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }

        /**
         * Every image URI resolves to its own path as DATA; a path ending in "/gone" yields an
         * empty cursor, and photoSlotsKeepFiveMainsAndUpToFourMore shows that such a pick is
         * ignored.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (!uri.getPath().endsWith("/gone")) c.addRow(new Object[]{uri.getPath()});
            return c;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Builds a media URI from arg, so the path passed in comes back unchanged.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + arg));
            return out;
        }

        /**
         * Every URI reports the JPEG type.
         */
        public String getType(Uri uri) { return "image/jpeg"; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
