/*
 * Robolectric tests that drive the violation, certificate-wallet and image-viewer screens against
 * the server that TestSupport provides. Each test first builds server state: login gets a token,
 * addCar registers cars under it, and fetchViolations stores a violation answer the way the app
 * would. The test then launches screens with to and start, captures the intent each click would
 * open with next, and launches that intent by hand when the flow continues. Results such as the
 * viewer's delete result are fed back with receiveResult. The find, click, texts and waitFor
 * helpers poll the view tree and toasts until asynchronous loads finish. MediaStand stands in for
 * the media store provider that the camera and gallery flows query.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import eltanex.cn.s4.myapplication.activity.ActCardBox;
import eltanex.cn.s4.myapplication.activity.ActMyCard;
import eltanex.cn.s4.myapplication.activity.ActRegistCar;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.activity.ActShowImage;
import eltanex.cn.s4.myapplication.activity.ActWeiZDetailList;
import eltanex.cn.s4.myapplication.activity.ActWzDetail;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.view.ZoomState;

import static eltanex.cn.s4.myapplication.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViolationWalletJobsTest {
    /**
     * Frame numbers paired with the plates used below. Test three shows that putting a different
     * frame number on 川A12345 produces the mismatch toast instead of violations.
     */
    private static final String VIN1 = "LSVAB2BN5EN000001";
    private static final String VIN2 = "LFV2A21K0A0000002";

    @Test
    public void overviewShowsTotalsAndOpensTheListOrEditing() throws Exception {
        String token = login("13800090001");
        CarModel car = addCar(token, "川A88888", VIN2);
        // This second car has an empty frame number, and it is the car that the edit button opens
        // at the end of the test.
        addCar(token, "川A66666", "");
        // Only the first car gets a stored violation answer, so the header totals of 1 violation,
        // 200 fine and 3 points come from that car.
        fetchViolations(token, car);
        ActRegistCar act = start(ActRegistCar.class, to(ActRegistCar.class, "_data", ActRegistCar.Lunch_Type.FROM_WEIZHANG));
        // The edit button appears only after the screen's asynchronous load, so this waits up to 8
        // seconds before reading the header.
        waitForText(act, "完善资料");
        // texts joins the visible texts in tree order with " | ", so startsWith checks both the
        // content and the order of the header row.
        assertTrue(texts(act), texts(act).startsWith("违章记录 | 大众 | 川A88888 | 违章 1 罚款 200 扣分 3 | 查询违章"));

        // These buttons carry their own click listeners, so performClick is called directly
        // instead of climbing to a row through click.
        find(act, "查询违章").performClick();
        Intent list = next(act);
        assertEquals(ActWeiZDetailList.class.getName(), list.getComponent().getClassName());
        assertEquals(car.getCarId(), ((CarModel) list.getSerializableExtra("_data")).getCarId());
        find(act, "完善资料").performClick();
        Intent edit = next(act);
        assertEquals(ActSelectMyCar.class.getName(), edit.getComponent().getClassName());
        assertEquals("川A66666", ((CarModel) edit.getSerializableExtra("_data")).getCarNumber());
    }

    @Test
    public void aCarsViolationsComeFromTheServiceOnceADayThenFromTheServer() throws Exception {
        String token = login("13800090002");
        CarModel car = addCar(token, "川A12345", VIN1);
        // A controller is kept rather than a bare activity so the list can be paused and resumed
        // later, which makes it reload.
        ActivityController<ActWeiZDetailList> list = Robolectric.buildActivity(ActWeiZDetailList.class, listOf(car)).setup();
        waitForText(list.get(), "机动车违反禁止标线指示的");
        assertTrue(texts(list.get()), texts(list.get()).startsWith("川A12345 | 新违章 | 机动车不按规定车道行驶的 | 天府大道北段 | 2026-11-03"));
        // The first open queries the violation service and records today's date under the car id.
        // This date is what stops a second query on the same day.
        assertEquals(today(), AppPrefs.loadPref(car.getCarId(), ""));

        List<JsonObject> stored = TestSupport.server().users().get("13800090002").violations.get(car.getCarId());
        assertEquals(2, stored.size());
        // This removes the entry shown first on screen from the server's stored copy only.
        stored.remove(0);
        list.pause().resume();
        // The removed violation disappears after resume, while the other one stays. This proves
        // the reload read the server copy rather than asking the service again.
        waitUntil(list.get(), "机动车不按规定车道行驶的", false);
        assertTrue(texts(list.get()).contains("机动车违反禁止标线指示的"));
    }

    @Test
    public void noViolationsShowTheEmptyViewAndRepeatedFailuresFallBackToTheServer() throws Exception {
        String token = login("13800090003");
        ActWeiZDetailList clean = start(ActWeiZDetailList.class, listOf(addCar(token, "川A00001", "LSVAB2BN5EN000009")));
        waitForText(clean, "暂无数据");
        // A car with no violations shows both the empty view and a toast.
        waitForToast("暂无违章记录");

        CarModel wrongVin = addCar(token, "川A12345", "LSVAB2BN5EN999999");
        ActivityController<ActWeiZDetailList> list = Robolectric.buildActivity(ActWeiZDetailList.class, listOf(wrongVin)).setup();
        // Each pass waits for one mismatch toast. The loop ends when today's date has been stored
        // for the car, and 10 passes is a guard against looping forever.
        int failures = 0;
        while (true) {
            waitForToast("车架号与号牌不匹配");
            failures++;
            if (today().equals(AppPrefs.loadPref(wrongVin.getCarId(), "")) || failures == 10) {
                break;
            }
            // Clearing the toasts makes the next waitForToast wait for a fresh toast instead of
            // matching the one already shown.
            ShadowToast.reset();
            list.pause().resume();
        }
        // The date is stored only after the sixth failed query. From then on, reloads stop asking
        // the service.
        assertEquals(6, failures);
        ShadowToast.reset();
        list.pause().resume();
        waitForText(list.get(), "暂无数据");
        // After the fallback, the reload reads the server's empty list, which shows the empty view
        // without any toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void statusColoursAndTheDetailWhichMarksANewViolationSeen() throws Exception {
        CarModel car = addCar(login("13800090004"), "川A88888", VIN2);
        ActivityController<ActWeiZDetailList> list = Robolectric.buildActivity(ActWeiZDetailList.class, listOf(car)).setup();
        waitForText(list.get(), "超过规定时速未达20%的");
        // New violations and handled violations are told apart by text colour resources, not only
        // by their label.
        assertEquals(color(R.color.new_weiz), ((TextView) find(list.get(), "新违章")).getCurrentTextColor());
        assertEquals(color(R.color.cube_holo_green_light), ((TextView) find(list.get(), "已处理")).getCurrentTextColor());

        // The clicked text is inside a list row, so click climbs to the row's listener.
        click(find(list.get(), "超过规定时速未达20%的"));
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // started from that intent here.
        ActWzDetail detail = start(ActWzDetail.class, next(list.get()));
        assertTrue(texts(detail), texts(detail).startsWith("川A88888 | 大众 | 新违章 | 违章时间 | 2026-11-28 21:40:00 | 违章地点 | 二环高架"
                + " | 违章内容 | 超过规定时速未达20%的 | 罚款 | 200.0元 | 扣分 | 3分"));
        // Opening the detail marks the new violation as seen. After reload, its label becomes 未处理
        // with the matching colour.
        list.pause().resume();
        waitForText(list.get(), "未处理");
        assertEquals(color(R.color.wz_weichuli), ((TextView) find(list.get(), "未处理")).getCurrentTextColor());

        click(find(list.get(), "机动车违反规定停放的"));
        detail = start(ActWzDetail.class, next(list.get()));
        // A handled violation with zero points shows 没有扣分 in place of a point count.
        assertTrue(texts(detail), texts(detail).startsWith("川A88888 | 大众 | 已处理") && texts(detail).endsWith("150.0元 | 扣分 | 没有扣分 |"));
    }

    @Test
    public void homeSummaryFollowsTheCarInUse() throws Exception {
        String token = login("13800090005");
        addCar(token, "川A12345", VIN1);
        // Only 川A88888 gets a stored answer. 川A12345 has none yet, so home has to query for it
        // when that car is put in use.
        fetchViolations(token, addCar(token, "川A88888", VIN2));
        addCar(token, "川A00001", "LSVAB2BN5EN000009");
        HomeActivity home = start(HomeActivity.class, to(HomeActivity.class));
        ActRegistCar cars = start(ActRegistCar.class, to(ActRegistCar.class, "_data", ActRegistCar.Lunch_Type.FROM_HOME_SELECT_CAR));
        waitForText(cars, "川A88888");

        useCar(cars, "川A12345");
        // For 川A12345 the home summary shows 2 new violations, 5 points and 300 yuan, then stores
        // today's date under weizhang_today.
        waitForText(home, "新违章共扣5分，罚款300元");
        assertTrue(texts(home), texts(home).contains("2 | 新违章共扣5分，罚款300元 | 0 | 未处理违章共扣0分，罚款0元"));
        assertEquals(today(), AppPrefs.loadPref("weizhang_today", ""));

        useCar(cars, "川A88888");
        waitForText(home, "1 | 新违章共扣3分，罚款200元");
        useCar(cars, "川A00001");
        // A car whose frame number has no violations resets every total to zero.
        waitForText(home, "0 | 新违章共扣0分，罚款0元 | 0 | 未处理违章共扣0分，罚款0元");
    }

    @Test
    public void walletOpensEachDocument() throws Exception {
        CarModel car = addCar(login("13800090006"), "川A12345", VIN1);
        ActCardBox box = start(ActCardBox.class, to(ActCardBox.class));
        assertTrue(texts(box).contains("我的证件夹"));
        // Each wallet button opens the same card screen. The title helper launches it and reads
        // which document it shows.
        box.findViewById(R.id.bt_card_js).performClick();
        assertEquals("驾驶证", title(next(box)));
        box.findViewById(R.id.bt_card_sfz).performClick();
        assertEquals("身份证", title(next(box)));

        // The vehicle licence first goes through the car list, and the chosen car's id then
        // travels in the _id extra.
        box.findViewById(R.id.bt_card_xs).performClick();
        ActRegistCar cars = start(ActRegistCar.class, next(box));
        waitForText(cars, "川A12345");
        click(find(cars, "川A12345"));
        Intent licence = next(cars);
        assertEquals(car.getCarId(), licence.getStringExtra("_id"));
        assertEquals("行驶证", title(licence));
    }

    @Test
    public void certificatePhotosLoadUploadOpenInTheViewerAndDelete() throws Exception {
        String token = login("13800090007");
        // The first photo is uploaded straight to the server, so the card screen must download it
        // when it opens.
        post(token, "UploadImageString", "userDriverLicensePic1", Base64.getEncoder().encodeToString(jpeg()));
        Map<String, String> pictures = TestSupport.server().users().get("13800090007").pictures;
        ActMyCard card = start(ActMyCard.class, to(ActMyCard.class, "_type", ActMyCard.Lunch_Type.LUNCH_TYPE_JSZ));
        // The download counts as done only when side 0 shows a photo and the file path saved in
        // AppPrefs exists on disk.
        assertTrue(TestSupport.idleUntil(() -> shown(card, 0)
                && new File((String) AppPrefs.loadPref("userDriverLicensePic1", "")).isFile(), 8000));
        assertFalse(shown(card, 1));

        takePhoto(card, 1);
        waitForToast("保存成功");
        assertTrue(shown(card, 1));
        // The stored value is the Base64 text of the uploaded photo. A length over 100 means real
        // image data arrived and not an empty value.
        assertTrue(pictures.get("userDriverLicensePic2").length() > 100);

        Intent view = openViewer(card, 0);
        ActShowImage viewer = start(ActShowImage.class, view);
        Bitmap image = (Bitmap) field(field(viewer, "zoomView"), "image");
        // jpeg is 400 by 300, so 400 × 3 = 1200 = 300 × 4. This confirms the viewer holds the
        // uploaded image rather than the placeholder.
        assertTrue(image.getWidth() * 3 == image.getHeight() * 4);
        confirmDelete(viewer);
        // The viewer only sets a result code when it finishes. Robolectric does not deliver that
        // result, so it is fed to the card screen by hand.
        assertEquals(1998, Shadows.shadowOf(viewer).getResultCode());
        Shadows.shadowOf(card).receiveResult(view, 1998, null);
        waitForToast("删除成功");
        assertFalse(pictures.containsKey("userDriverLicensePic1"));
        // A successful delete removes the server entry and also the local file whose path is still
        // kept in AppPrefs.
        assertFalse(new File((String) AppPrefs.loadPref("userDriverLicensePic1", "")).isFile());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedFillsItsSideAndAPickWithoutAFileIsRefused() throws Exception {
        login("13800090010");
        ActivityController<ActMyCard> card = Robolectric.buildActivity(ActMyCard.class,
                to(ActMyCard.class, "_type", ActMyCard.Lunch_Type.LUNCH_TYPE_SFZ)).setup();
        // The camera is launched before recreate, so the result arrives at a new instance of the
        // screen. That instance must still know which side and file the photo was for.
        Intent shoot = shoot(card.get(), 1);
        card.recreate();
        Shadows.shadowOf(card.get()).receiveResult(shoot, Activity.RESULT_OK, null);
        waitForToast("保存成功");
        // Side index 1 of the identity card maps to the userIdentityNumberPic2 key on the server.
        assertTrue(TestSupport.server().users().get("13800090010").pictures.containsKey("userIdentityNumberPic2"));
        assertTrue(shown(card.get(), 1));
        assertFalse(shown(card.get(), 0));

        row(card.get(), 0, R.id.bt_select).performClick();
        // No provider is registered for this authority, so the pick cannot be resolved to a file
        // and the screen refuses it.
        Shadows.shadowOf(card.get()).receiveResult(next(card.get()), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.documents/document/7")));
        assertEquals("选择文件不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(card.get(), 0));
    }

    @Test
    public void uploadAndDeleteFailuresAreReported() throws Exception {
        String token = login("13800090008");
        CarModel car = addCar(token, "川A12345", VIN1);
        Intent open = to(ActMyCard.class, "_type", ActMyCard.Lunch_Type.LUNCH_TYPE_XSZ, "_id", car.getCarId());
        ActMyCard card = start(ActMyCard.class, open);
        // The car is deleted on the server while its licence screen is still open. Every save and
        // delete against that car id after this point fails.
        post(token, "DeleteMyCar", "carId", car.getCarId());

        pickPhoto(card, 0);
        waitForToast("保存失败");
        Intent view = openViewer(card, 0);
        confirmDelete(start(ActShowImage.class, view));
        Shadows.shadowOf(card).receiveResult(view, 1998, null);
        waitForToast("删除失败");

        // This points the app at an address where nothing answers, so the next upload cannot
        // connect at all.
        System.setProperty("s4.server", "http://127.0.0.1:1/");
        try {
            takePhoto(card, 1);
            waitForToast("网络异常");
        } finally {
            // This runs TestSupport.server() again even if the wait fails, after the s4.server
            // property was changed just above.
            TestSupport.server();
        }
    }

    @Test
    public void viewerShowsAServerImageZoomsPansAndTogglesItsControls() throws Exception {
        TestSupport.server();
        DetailImages image = new DetailImages();
        image.setImageUrl(BaseHttpUrl.getUrl("img/brand_2.png"));
        ActShowImage viewer = start(ActShowImage.class, to(ActShowImage.class, "_data", image));
        // A viewer launched with _data for a server image hides the delete button. Only photos
        // opened from the card screen can be deleted.
        assertEquals(View.GONE, viewer.findViewById(R.id.bt_detele).getVisibility());
        View zoomView = viewer.findViewById(R.id.zoomView);
        Bitmap logo = BitmapFactory.decodeResource(viewer.getResources(), R.drawable.logo_eltanex_2x);
        // The viewer starts with the logo bitmap and swaps in the downloaded image, so this waits
        // until the two differ.
        assertTrue(TestSupport.idleUntil(() -> !((Bitmap) field(zoomView, "image")).sameAs(logo), 8000));

        ZoomState zoom = (ZoomState) field(viewer, "zoomState");
        ViewGroup controls = (ViewGroup) viewer.findViewById(R.id.zoomCtrl);
        controls.getChildAt(1).performClick();
        controls.getChildAt(1).performClick();
        // Child 1 zooms in and child 0 zooms out by 0.25. Starting from 1.0, two zoom-ins give 1.5
        // and one zoom-out gives 1.25.
        assertEquals(1.5f, zoom.getZoom(), 0.001f);
        controls.getChildAt(0).performClick();
        assertEquals(1.25f, zoom.getZoom(), 0.001f);

        touch(zoomView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(zoomView, MotionEvent.ACTION_MOVE, 160, 70);
        touch(zoomView, MotionEvent.ACTION_UP, 160, 70);
        // Dragging 60 right and 30 up moves the pivot left of centre and below centre, so it goes
        // the opposite way to the finger.
        assertTrue(zoom.getPivotX() < 0.5f && zoom.getPivotY() > 0.5f);
        // A drag leaves the controls visible, while a tap with no movement toggles them off.
        assertEquals(View.VISIBLE, controls.getVisibility());
        touch(zoomView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(zoomView, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.GONE, controls.getVisibility());
    }

    // ---- the server ----

    /** Registers the phone with the server and logs the app in as that user; returns the token. */
    private static String login(String phone) throws Exception {
        // The server is set up before signing in, because signIn talks to it.
        TestSupport.server();
        return TestSupport.signIn(phone, "pw").getUserToken();
    }

    private static CarModel addCar(String token, String plate, String vin) throws Exception {
        // The brand, series and model ids are fixed. Only the plate and the frame number vary
        // between calls.
        JsonObject reply = post(token, "UpdateMyCarInfo", "brandId", "1", "seriesId", "11", "modelId", "111", "carNumber", plate,
                "carVehicleNumber", vin);
        // The reply's data member is parsed into the CarModel that the server created, including
        // the carId that later calls use.
        return new Gson().fromJson(reply.get("data"), CarModel.class);
    }

    /** What the app does once a day for a car: asks the violation service and stores its answer. */
    private static void fetchViolations(String token, CarModel car) throws Exception {
        // The service call carries no token. substring(1) drops the plate's first character, so
        // 川A88888 is sent as A88888.
        String answer = post(null, "QueryCarViolation_NET", "hpzl", "02", "hpzm", car.getCarNumber().substring(1),
                "clsbm", car.getCarVehicleNumber()).toString();
        // The service's whole JSON answer is URL-encoded so it can travel as a single form value.
        post(token, "UpdateCarViolationInfo", "carId", car.getCarId(), "violationInfo", URLEncoder.encode(answer, "UTF-8"));
    }

    // ---- the screens ----

    private static Intent to(Class<?> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in name and value pairs. An odd count throws ArrayIndexOutOfBoundsException,
        // and a value that is not Serializable fails the cast.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return intent;
    }

    private static Intent listOf(CarModel car) {
        return to(ActWeiZDetailList.class, "_data", car);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are laid out and
        // its loads have started.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity act) {
        // This returns and consumes the next intent the activity started, or null when it started
        // none.
        return Shadows.shadowOf(act).getNextStartedActivity();
    }

    /** The car chosen in the list becomes the car in use, as the car screen it opens reports back. */
    private static void useCar(ActRegistCar cars, String plate) {
        click(find(cars, plate));
        Intent select = next(cars);
        assertEquals(ActSelectMyCar.class.getName(), select.getComponent().getClassName());
        // ActSelectMyCar is never run, so its effect of making the car the one in use is done
        // here, and then its OK result is delivered.
        BaseApplication.setCarModel((CarModel) select.getSerializableExtra("_data"));
        Shadows.shadowOf(cars).receiveResult(select, Activity.RESULT_OK, new Intent());
    }

    private static String title(Intent intent) {
        assertEquals(ActMyCard.class.getName(), intent.getComponent().getClassName());
        // This launches the card screen from the intent and reads the title it chose from the
        // launch extras.
        return ((TextView) start(ActMyCard.class, intent).findViewById(R.id.tv_title)).getText().toString();
    }

    private static byte[] jpeg() throws Exception {
        // 400 by 300 with the left half filled gives a 4:3 image that is not a single colour. The
        // viewer test's ratio check depends on this size.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 200, 300);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static File jpegFile(String path) throws Exception {
        // A null path writes to a new temp file, as used for a gallery pick. Otherwise it writes
        // at the path the app handed to the media store.
        File file = path == null ? File.createTempFile("picked", ".jpg") : new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg());
        }
        return file;
    }

    /**
     * This is a depth-first, pre-order walk that includes hidden views, so matches come back in
     * layout order.
     */
    private static List<View> byId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            byId(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    private static View row(ActMyCard card, int side, int id) {
        // Both sides of a card use the same ids. The first match is side 0 and the second is side
        // 1.
        return byId(card.getWindow().getDecorView(), id, new ArrayList<View>()).get(side);
    }

    /** Whether the side shows a photo rather than the placeholder. */
    private static boolean shown(ActMyCard card, int side) {
        ImageView photo = (ImageView) row(card, side, R.id.iv_img);
        // Robolectric records which resource a drawable came from. Anything other than the
        // placeholder resource counts as a shown photo.
        return Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.logo_h_2_3x;
    }

    /** The device's media store: it names the picked file, and gives the camera a Uri for the app's file. */
    public static class MediaStand extends ContentProvider {
        /**
         * These fields are static because each buildContentProvider call creates a new instance,
         * while the values must outlive it and reach the helpers.
         */
        static String picked;
        static String scanned;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row holding the picked path, whatever the Uri. The projection
            // must have exactly one column to match that row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picked});
            return cursor;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            // The app calls into the provider with the path of the file it wants the camera to
            // write. That path is kept so shoot can create the file there.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void takePhoto(ActMyCard card, int side) throws Exception {
        Shadows.shadowOf(card).receiveResult(shoot(card, side), Activity.RESULT_OK, null);
    }

    /** Opens the camera for the side, and the camera app writes its photo. */
    private static Intent shoot(ActMyCard card, int side) throws Exception {
        PackageManager pm = card.getPackageManager();
        // The app opens the camera only if the device reports the camera feature and some activity
        // resolves the capture intent.
        Shadows.shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Shadows.shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("相机", "camera", "camera.Shoot"));
        // The provider must be registered before the click, because the click is what calls into
        // it.
        Robolectric.buildContentProvider(MediaStand.class).create(MediaStore.AUTHORITY);
        row(card, side, R.id.bt_pai).performClick();
        Intent shoot = next(card);
        assertNotNull(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // No camera runs, so the photo is written here, after the click has filled scanned, to the
        // path the app chose.
        jpegFile(MediaStand.scanned);
        return shoot;
    }

    private static void pickPhoto(ActMyCard card, int side) throws Exception {
        Robolectric.buildContentProvider(MediaStand.class).create(MediaStore.AUTHORITY);
        MediaStand.picked = jpegFile(null).getPath();
        row(card, side, R.id.bt_select).performClick();
        Intent pick = next(card);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result Uri is the pick intent's own Uri with "7" appended. The app resolves it
        // through the provider's query, which returns the temp file's path.
        Shadows.shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
    }

    private static Intent openViewer(ActMyCard card, int side) {
        row(card, side, R.id.iv_img).performClick();
        Intent view = next(card);
        assertEquals(ActShowImage.class.getName(), view.getComponent().getClassName());
        return view;
    }

    private static void confirmDelete(ActShowImage viewer) throws Exception {
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bt_detele).getVisibility());
        viewer.findViewById(R.id.bt_detele).performClick();
        // The confirmation dialog is shown as a fragment, so this waits up to 2 seconds for the
        // fragment manager to hold it.
        assertTrue(TestSupport.idleUntil(() -> !viewer.getSupportFragmentManager().getFragments().isEmpty(), 2000));
        // The confirm button lives in the dialog's own window, so it is searched there and not in
        // the activity's views.
        View root = ((DialogFragment) viewer.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        assertTrue(TestSupport.visibleTexts(root).contains("确认删除照片"));
        find(root, "确认").performClick();
        // Confirming finishes the viewer, which is what produces the result code the tests feed
        // back.
        assertTrue(viewer.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void touch(View view, int action, float x, float y) {
        // Both times are 0 and there are no modifier keys. The event is recycled once the view has
        // handled it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // ---- what the screens show ----

    private static String today() {
        // The date uses the app's own formatting so it matches the dates the screens store in
        // AppPrefs.
        return TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd");
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static String texts(Activity act) {
        return TestSupport.visibleTexts(act.getWindow().getDecorView());
    }

    private static void waitUntil(Activity act, String text, boolean shown) throws Exception {
        // Polls for up to 8 seconds until the text's presence matches shown. On timeout it reports
        // the screen's current texts.
        assertTrue(texts(act), TestSupport.idleUntil(() -> texts(act).contains(text) == shown, 8000));
    }

    private static void waitForText(Activity act, String text) throws Exception {
        waitUntil(act, text, true);
    }

    private static void waitForToast(String text) throws Exception {
        // This compares against the latest toast only, so an earlier toast with the right text
        // does not count.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    private static View find(Activity act, String text) {
        return find(act.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Hidden views and everything under them are skipped, so only text the user could see
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match must be the whole text, not part of it. The first match in depth-first order
        // wins, and null comes back when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest enclosing view that listens for clicks. */
    private static void click(View view) {
        // Precondition: the view or one of its ancestors must have a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
