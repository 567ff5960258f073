/*
 * Robolectric tests that drive the car screens (car list, add/edit car, plate dialog, daily
 * restriction, insurance estimate) against a fresh stub server for each test. Most tests seed cars
 * through addCar, mark one as the app's current car, open an activity, and act on its views. The
 * view helpers poll the main looper until the expected text appears, because screens fill in only
 * after the stub server answers. Tests then check the toast, the activity result, the stub's
 * stored cars and BaseApplication's current car. Results are fed back by hand with receiveResult
 * so a list screen reloads the way it would after its child closes.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import eltanex.cn.s4.myapplication.activity.ActCarSafety;
import eltanex.cn.s4.myapplication.activity.ActDayCarNum;
import eltanex.cn.s4.myapplication.activity.ActRegistCar;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.view.CarInfoDialog;
import eltanex.cn.s4.myapplication.view.CarNumDialog;
import eltanex.stub.StubServer;
import kankan.wheel.widget.WheelView;

import static eltanex.cn.s4.myapplication.TestSupport.post;
import static eltanex.cn.s4.myapplication.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /**
     * Replaced in setUp before every test, so stored users, cars and violations never carry over
     * from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /** A car saved on the server, as the app's car screen saves one; a 大众 朗逸 unless the fields say otherwise. */
    private static CarModel addCar(UserModel user, String... fields) throws Exception {
        // The defaults come first and the caller's pairs are appended after them, so an override
        // such as seriesId 102 repeats a key later in the flat key/value list.
        List<String> kv = new ArrayList<>(Arrays.asList("brandId", "1", "seriesId", "101", "modelId", "10101"));
        kv.addAll(Arrays.asList(fields));
        JsonObject reply = post(user.getUserToken(), "UpdateMyCarInfo", kv.toArray(new String[0]));
        // The whole reply is the assertion message, so a rejected save shows the server's answer
        // in the failure.
        assertEquals(reply.toString(), 1, reply.get("state").getAsInt());
        // The returned model carries the carId the server assigned, which tests use to find the
        // stored car again.
        return new Gson().fromJson(reply.get("data"), CarModel.class);
    }

    /**
     * Does a linear scan of the stub's stored cars for that phone; returning null is how the
     * delete test proves the car is gone from the server.
     */
    private JsonObject serverCar(String phone, String carId) {
        for (JsonObject car : server.users().get(phone).cars) {
            if (car.get("carId").getAsString().equals(carId)) {
                return car;
            }
        }
        return null;
    }

    /**
     * setup() runs the activity through its create, start and resume steps, so views are laid out
     * and initial requests are posted before the test touches anything.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Collects the visible text of the whole window; used only as a failure message or to check
     * that a text is absent.
     */
    private static String texts(Activity a) {
        return TestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first visible view whose text matches exactly; a hidden
     * view returns null at once, so nothing inside a hidden parent is ever matched.
     */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // One condition covers two cases: a hidden view prunes its subtree, and a visible
            // TextView with matching text is the result.
            return v.getVisibility() == View.VISIBLE ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that shows the text, once it shows; a drawer slides in as it would when drawn. */
    private static View withText(Activity a, String text) throws Exception {
        // A one-element array lets the polling lambda hand the found view back out.
        View[] v = new View[1];
        // Null on screens without a drawer, which the lambda checks before each poll.
        View drawer = a.findViewById(R.id.main_dl);
        TestSupport.idleUntil(() -> {
            if (drawer != null) {
                // Each poll advances the drawer's scroll animation one step, because no frames are
                // drawn under Robolectric and a sliding panel would otherwise stay off screen.
                drawer.computeScroll();
            }
            return (v[0] = withText(a.getWindow().getDecorView(), text)) != null;
        }, 8000);
        // Fails after the 8000 ms poll with the full visible text, so a missing label is easy to
        // diagnose.
        assertNotNull(text + " in " + texts(a), v[0]);
        return v[0];
    }

    /** Clicks the view and returns the first toast it brings, waiting for the server's answer. */
    private static String clickForToast(View v) throws Exception {
        // Clearing old toasts first means only a toast raised by this click can satisfy the wait
        // below.
        ShadowToast.reset();
        v.performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 8000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view, or the nearest parent that takes clicks, and lets the screen settle. */
    private static void click(View v) {
        // Climbs to the first ancestor that has a click listener, so a TextView inside a list row
        // clicks the row. Some ancestor must have a listener for the climb to end well.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling the main looper runs anything the click posted, such as a fragment swap or a
        // dialog show, before the caller inspects the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clickForToast(Activity a, int id) throws Exception {
        return clickForToast(a.findViewById(id));
    }

    /** The rey dialog fragment shown last on the screen. */
    private static DialogFragment dialog(FragmentActivity a) {
        // Idles first so a dialog fragment whose show() is still pending is committed and shows up
        // in the fragment list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment last = null;
        // Keeps the last DialogFragment in the manager's list, taken as the most recently shown
        // one.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                last = (DialogFragment) f;
            }
        }
        assertNotNull(last);
        return last;
    }

    /** Picks a date in the rey date dialog that the view opens, and confirms it. */
    private static void pickDate(FragmentActivity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DialogFragment f = dialog(a);
        ((DatePickerDialog) f.getDialog()).date(day, month - 1, year);
        // The confirm button is looked up by its label inside the dialog's own window, not the
        // activity's.
        click(withText(f.getDialog().getWindow().getDecorView(), "确认"));
    }

    /**
     * Sets the text directly, with no key events, so only text-change listeners react.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * _type and _type_2 always get the same value. A null car leaves out _data, which opens the
     * screen in add mode.
     */
    private static ActSelectMyCar openCar(CarModel car, int type) {
        Intent i = intent(ActSelectMyCar.class).putExtra("_type", type).putExtra("_type_2", type);
        return open(ActSelectMyCar.class, car == null ? i : i.putExtra("_data", car));
    }

    /** The row of the car list that shows the plate. */
    private static View row(Activity a, String plate) throws Exception {
        return (View) withText(a, plate).getParent();
    }

    /**
     * Opens the car list with the menu launch type, the same way a row click in the list's own
     * tests is later traced.
     */
    private static ActRegistCar myCars() {
        return open(ActRegistCar.class, intent(ActRegistCar.class).putExtra("_data", ActRegistCar.Lunch_Type.FROM_MENU_MY_CAR));
    }

    @Test
    public void myCarsShowOneCardPerBrandAndOpenEditingOrAdding() throws Exception {
        signIn("13800080001", "secret1");
        ActRegistCar list = myCars();
        // A user with no cars sees the empty-list text.
        withText(list, "亲，暂无你的爱车数据哟！");

        UserModel user = signIn("13800080002", "secret1");
        CarModel inUse = addCar(user, "carNumber", "川A11111");
        // A second brand-1 car that differs only in series and model, so it must share the first
        // car's card.
        addCar(user, "seriesId", "102", "modelId", "10201", "carNumber", "川A22222");
        addCar(user, "brandId", "2", "seriesId", "201", "modelId", "20101", "carNumber", "川A33333");
        // Marks the first car as the one in use, which is what makes tv_right show on its row.
        BaseApplication.setCarModel(inUse);
        list = myCars();
        withText(list, "川A33333");
        // Waiting for the last plate first makes sure the adapter has the server's reply before it
        // is counted.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rc_layout)).getAdapter().getItemCount());
        View row = row(list, "川A11111");
        assertEquals("大众", text(row, R.id.tv_car_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_right).getVisibility());
        // INVISIBLE, not GONE, for cars not in use, so the row keeps its layout.
        assertEquals(View.INVISIBLE, row(list, "川A22222").findViewById(R.id.tv_right).getVisibility());
        assertEquals("丰田", text(row(list, "川A33333"), R.id.tv_car_name));

        click(row);
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ActSelectMyCar.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(inUse.getCarId(), ((CarModel) edit.intent.getSerializableExtra("_data")).getCarId());
        // Type 0 is what a row click sends; the add button's intent is checked separately just
        // below.
        assertEquals(0, edit.intent.getIntExtra("_type", -1));

        list.findViewById(R.id.bt_login_car).performClick();
        ShadowActivity.IntentForResult add = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertFalse(add.intent.hasExtra("_data"));
        // An intent without _data opens the screen in add mode, as its title shows.
        assertEquals("添加爱车", text(open(ActSelectMyCar.class, add.intent), R.id.tv_title));
    }

    @Test
    public void newCarWalksTheCatalogTakesPlateDateAndVinAndSaves() throws Exception {
        UserModel user = signIn("13800080003", "secret1");
        ActSelectMyCar car = openCar(null, 0);
        // bt_ask shows an info dialog. Dismissing it keeps it from being the latest dialog when
        // the plate dialog is read later.
        car.findViewById(R.id.bt_ask).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CarInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The catalog walk goes brand, series, engine, year; each click swaps the list shown on
        // the same screen.
        click(car.findViewById(R.id.tv_selectCar));
        assertEquals("选择品牌", text(car, R.id.tv_title));
        click(withText(car, "丰田"));
        click(withText(car, "凯美瑞"));
        click(withText(car, "2.5L"));
        click(withText(car, "2015"));
        // After the walk the selector shows the brand, a line break, then the model year.
        assertEquals("丰田\n2015", text(car, R.id.tv_selectCar));

        click(car.findViewById(R.id.tv_carNum));
        CarNumDialog plate = (CarNumDialog) ShadowDialog.getLatestDialog();
        // Wheel positions for the seven plate wheels, chosen so the dialog yields the plate
        // asserted after the confirm.
        int[] wheels = {28, 0, 1, 2, 3, 4, 5};
        for (int i = 0; i < 7; i++) {
            ((WheelView) plate.findViewById(WHEELS[i])).setCurrentItem(wheels[i]);
        }
        click(plate.findViewById(R.id.bt_sure));
        assertEquals("川A12345", text(car, R.id.tv_carNum));
        pickDate(car, R.id.tv_carDate, 2015, 3, 10);
        assertEquals("2015-03-10", text(car, R.id.tv_carDate));
        // The VIN is typed in lower case; the saved value in the assertion below is upper case, so
        // save upper-cases it.
        type(car, R.id.et_carVNum, "lsvab2bn5en000001");
        type(car, R.id.et_carLC, "12000");

        assertEquals("保存成功", clickForToast(car, R.id.bt_save));
        assertTrue(car.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(car).getResultCode());
        // Price 22.78 is never typed, so it comes from the chosen catalog model. The date gains a
        // 00:00:00 time, and the values are read from the user's first stored car.
        assertEquals("2|202|20202|2015|2.5L|22.78|川A12345|LSVAB2BN5EN000001|2015-03-10 00:00:00|12000",
                values(server.users().get("13800080003").cars.get(0), "brandId", "seriesId", "modelId", "modelYear",
                        "modelEngine", "carPrice", "carNumber", "carVehicleNumber", "carRegisterDate", "carMileage"));
    }

    @Test
    public void saveNamesWhatIsMissing() throws Exception {
        signIn("13800080004", "secret1");
        ActSelectMyCar car = openCar(null, 0);
        // The checks run in a fixed order, each reached only after the earlier ones pass: VIN
        // missing, VIN wrong, model missing, plate missing.
        assertEquals("车架号没有填写", clickForToast(car, R.id.bt_save));
        // Sixteen characters, one short of the seventeen-character VIN that passes two lines
        // later.
        type(car, R.id.et_carVNum, "LSVAB2BN5EN00000");
        assertEquals("车架号不正确", clickForToast(car, R.id.bt_save));
        type(car, R.id.et_carVNum, "LSVAB2BN5EN000001");
        assertEquals("车型不能为空", clickForToast(car, R.id.bt_save));
        // A catalog model with no plate gets past the model check, so the next message is about
        // the plate.
        CarModel model = BaseApplication.getInstance().queryCarModel("10101");
        car = openCar(model, 0);
        type(car, R.id.et_carVNum, "LSVAB2BN5EN000001");
        assertEquals("车牌不能为空", clickForToast(car, R.id.bt_save));
        // With type 1 the model check comes before the VIN check, and a failed check leaves the
        // screen open.
        car = openCar(null, 1);
        assertEquals("请选择车型", clickForToast(car, R.id.bt_save));
        assertFalse(car.isFinishing());
    }

    @Test
    public void editingTheCarInUseSavesItReturnsToTheListAndUpdatesHome() throws Exception {
        UserModel user = signIn("13800080005", "secret1");
        CarModel inUse = addCar(user, "modelYear", "2014",
                "carNumber", "川A11111", "carVehicleNumber", "LSVAB2BN5EN000001", "carRegisterDate", "2014-05-01 00:00:00");
        BaseApplication.setCarModel(inUse);
        ActRegistCar list = myCars();
        click(row(list, "川A11111"));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(list).getNextStartedActivityForResult();
        ActSelectMyCar car = open(ActSelectMyCar.class, edit.intent);
        // The edit screen is filled from the car passed in: brand and year in the selector, and
        // only the date part of the stored registration date.
        assertEquals("大众\n2014", text(car, R.id.tv_selectCar));
        assertEquals("2014-05-01", text(car, R.id.tv_carDate));
        click(car.findViewById(R.id.tv_carNum));
        // Moving only the last wheel changes the last plate character from 1 to 9, per the
        // assertions that follow.
        CarNumDialog plate = (CarNumDialog) ShadowDialog.getLatestDialog();
        ((WheelView) plate.findViewById(R.id.wv_7)).setCurrentItem(9);
        click(plate.findViewById(R.id.bt_sure));
        type(car, R.id.et_carLC, "8000");

        assertEquals("保存成功", clickForToast(car, R.id.bt_save));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(car).getResultCode());
        // The stored registration date is unchanged, so saving writes back the prefilled date
        // along with the new plate and mileage.
        assertEquals("川A11119|8000|2014-05-01 00:00:00", values(serverCar("13800080005", inUse.getCarId()), "carNumber", "carMileage", "carRegisterDate"));
        // Because the edited car is the one in use, the app's current car is replaced with the
        // saved copy.
        assertEquals("川A11119", BaseApplication.getCarModel().getCarNumber());
        assertTrue(broadcast("com.eltanex.s4.init_color_b"));
        // Hands the edit screen's result intent back to the list by hand, which makes the list
        // reload from the server.
        Shadows.shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, Shadows.shadowOf(car).getResultIntent());
        withText(list, "川A11119");
        assertFalse(texts(list).contains("川A11111"));
    }

    @Test
    public void deletingTheCarInUseAfterAConfirmClearsItAndRefreshesTheList() throws Exception {
        UserModel user = signIn("13800080006", "secret1");
        CarModel inUse = addCar(user, "carNumber", "川A11111");
        BaseApplication.setCarModel(inUse);
        ActRegistCar list = myCars();
        click(row(list, "川A11111"));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(list).getNextStartedActivityForResult();
        ActSelectMyCar car = open(ActSelectMyCar.class, edit.intent);
        // Delete does not act at once; it first opens a confirm dialog fragment.
        click(car.findViewById(R.id.bt_detele));
        DialogFragment confirm = dialog(car);
        assertTrue(TestSupport.visibleTexts(confirm.getDialog().getWindow().getDecorView()).contains("删除爱车"));
        assertEquals("删除成功", clickForToast(withText(confirm.getDialog().getWindow().getDecorView(), "确认")));
        assertTrue(car.isFinishing());
        // Delete ends with its own result code, not RESULT_OK, and the list is given that same
        // code below.
        assertEquals(-187, Shadows.shadowOf(car).getResultCode());
        assertNull(serverCar("13800080006", inUse.getCarId()));
        // Deleting the car in use clears the app's current car as well as the server copy.
        assertNull(BaseApplication.getCarModel());
        assertTrue(broadcast("com.eltanex.s4.init_color_b"));
        Shadows.shadowOf(list).receiveResult(edit.intent, -187, null);
        withText(list, "亲，暂无你的爱车数据哟！");
    }

    @Test
    public void choosingTheCarInUseFromHomeBindsItFetchesItsViolationsAndShowsItInTheHeader() throws Exception {
        UserModel user = signIn("13800080007", "secret1");
        addCar(user, "carNumber", "川A12345", "carVehicleNumber", "LSVAB2BN5EN000001");
        // HomeActivity needs a current S4 model, taken here from the stub's detail reply for s4Id
        // 1 and parsed with fastjson.
        BaseApplication.setS4Model(JSON.parseObject(post(null, "S4Detail", "s4Id", "1").get("data").toString(), S4Model.class));
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class));
        // With no car in use the header shows the add-car text.
        assertEquals("添加爱车", text(home, R.id.tv_car_name));
        home.findViewById(R.id.rl_registCar).performClick();
        // The home header starts the list with a plain startActivity, not for a result.
        ActRegistCar list = open(ActRegistCar.class, Shadows.shadowOf(home).getNextStartedActivity());
        click(row(list, "川A12345"));
        ShadowActivity.IntentForResult choose = Shadows.shadowOf(list).getNextStartedActivityForResult();
        ActSelectMyCar car = open(ActSelectMyCar.class, choose.intent);
        // Opened from home, the save button reads "保存并使用", so saving also makes this car the
        // current one.
        assertEquals("保存并使用", text(car, R.id.bt_save));
        assertEquals("保存成功", clickForToast(car, R.id.bt_save));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(car).getResultCode());
        assertEquals("川A12345", BaseApplication.getCarModel().getCarNumber());
        // The header updates after a later message on the looper, so it is polled rather than read
        // at once.
        assertTrue(TestSupport.idleUntil(() -> "川A12345".equals(text(home, R.id.tv_car_card)), 3000));
        assertEquals("大众", text(home, R.id.tv_car_name));

        String carId = BaseApplication.getCarModel().getCarId();
        // Only after the list gets RESULT_OK does the app fetch violations and tie the car to the
        // S4 shop.
        Shadows.shadowOf(list).receiveResult(choose.intent, Activity.RESULT_OK, null);
        // Finishing the fetch stores today's date under weizhang_today, formatted in the device's
        // default time zone.
        assertTrue(TestSupport.idleUntil(() -> new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(AppPrefs.loadPref("weizhang_today", "")), 8000));
        assertEquals(2, server.users().get("13800080007").violations.get(carId).size());
        // The server copy of the car gains s4Id 1, the shop set above, some time after the
        // violations arrive.
        assertTrue(TestSupport.idleUntil(() -> "1".equals(values(serverCar("13800080007", carId), "s4Id")), 3000));
    }

    @Test
    public void plateDialogShowsThePlateNeedsADigitAndClosesWithoutAResult() throws Exception {
        signIn("13800080008", "secret1");
        CarModel model = BaseApplication.getInstance().queryCarModel("10101");
        model.setCarNumber("粤B12345");
        // The plate dialog starts with its wheels on the plate already set on the car.
        ActSelectMyCar car = openCar(model, 0);
        click(car.findViewById(R.id.tv_carNum));
        CarNumDialog plate = (CarNumDialog) ShadowDialog.getLatestDialog();
        assertEquals("粤B12345", wheels(plate));
        // Cancel, back, and a touch outside at (-200, -200) each close the dialog and leave the
        // plate unchanged.
        click(plate.findViewById(R.id.bt_cancel));
        assertFalse(plate.isShowing());
        // The same dialog object is shown again on every click, so the plate reference stays
        // valid.
        click(car.findViewById(R.id.tv_carNum));
        plate.onBackPressed();
        assertFalse(plate.isShowing());
        click(car.findViewById(R.id.tv_carNum));
        plate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -200, -200, 0));
        assertFalse(plate.isShowing());
        assertEquals("粤B12345", text(car, R.id.tv_carNum));

        click(car.findViewById(R.id.tv_carNum));
        // Sets wheels wv_3 to wv_7 to positions 12 to 16, which give letters only, per the final
        // plate below.
        for (int i = 2; i < 7; i++) {
            ((WheelView) plate.findViewById(WHEELS[i])).setCurrentItem(10 + i);
        }
        // Confirming a plate with no digit shows a toast and keeps the dialog open.
        assertEquals("车牌必须有数字", clickForToast(plate.findViewById(R.id.bt_sure)));
        assertTrue(plate.isShowing());
        ((WheelView) plate.findViewById(R.id.wv_7)).setCurrentItem(7);
        // wv_7 at position 7 puts a digit in the last place, so confirming now closes the dialog.
        click(plate.findViewById(R.id.bt_sure));
        assertFalse(plate.isShowing());
        assertEquals("粤BCDEF7", text(car, R.id.tv_carNum));
        // The confirmed plate is written into the static currentCar as well as the label.
        assertEquals("粤BCDEF7", ActSelectMyCar.currentCar.getCarNumber());
    }

    @Test
    public void todaysRestrictionMarksEachCarByItsLastDigit() throws Exception {
        UserModel user = signIn("13800080009", "secret1");
        // Ten plates ending 0 to 9, so every digit is covered whatever today's rule is.
        for (int d = 0; d < 10; d++) {
            addCar(user, "carNumber", "川A1234" + d);
        }
        // Ends in a letter; its mark follows whether 8 is restricted, so the last digit in the
        // plate decides.
        addCar(user, "carNumber", "川A1238B");
        // A car with no plate, reached later through the 完善资料 link.
        CarModel noPlate = addCar(user, "seriesId", "102", "modelId", "10201");
        String[][] table = {{"+", "+"}, {"1", "6"}, {"2", "7"}, {"3", "8"}, {"4", "9"}, {"5", "0"}, {"+", "+"}};
        // Indexed by day of week in GMT+8, Sunday being 1. On a Monday, DAY_OF_WEEK is 2, index 1
        // is {"1","6"}, so plates ending 1 or 6 show 限 and the rest show 通. "+" rows mean no
        // restriction and hidden labels.
        String[] codes = table[Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.DAY_OF_WEEK) - 1];

        ActDayCarNum day = open(ActDayCarNum.class, intent(ActDayCarNum.class));
        int shown = codes[0].equals("+") ? View.GONE : View.VISIBLE;
        assertEquals(shown, day.findViewById(R.id.tv_xh_1).getVisibility());
        assertEquals(shown, day.findViewById(R.id.tv_xh_2).getVisibility());
        if (shown == View.VISIBLE) {
            assertEquals(codes[0] + codes[1], text(day, R.id.tv_xh_1) + text(day, R.id.tv_xh_2));
        }
        for (int d = 0; d < 10; d++) {
            // Compares strings so a "+" day never matches any digit.
            boolean limited = codes[0].equals("" + d) || codes[1].equals("" + d);
            assertEquals("川A1234" + d, limited ? "限" : "通", text(row(day, "川A1234" + d), R.id.tv_right_noml));
        }
        boolean eight = codes[0].equals("8") || codes[1].equals("8");
        assertEquals(eight ? "限" : "通", text(row(day, "川A1238B"), R.id.tv_right_noml));

        // The plate-less car offers a link that opens the edit screen for that car.
        click(withText(day, "完善资料"));
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(day).getNextStartedActivityForResult();
        assertEquals(ActSelectMyCar.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(noPlate.getCarId(), ((CarModel) edit.intent.getSerializableExtra("_data")).getCarId());
    }

    @Test
    public void insuranceEstimateStartsFromTheCarInUseSavesChangesAndFollowsThePriceBands() throws Exception {
        UserModel user = signIn("13800080010", "secret1");
        CarModel inUse = addCar(user, "carNumber", "川A11111",
                "carPrice", "11.29", "carRegisterDate", "2014-05-01 00:00:00", "carMileage", "8000");
        BaseApplication.setCarModel(inUse);
        ActCarSafety safety = open(ActCarSafety.class, intent(ActCarSafety.class));
        // The estimate form is filled from the car in use: brand, plate, price, the date part of
        // the registration date, and mileage.
        assertEquals("大众|川A11111|11.29|2014-05-01|8000", text(safety, R.id.tv_name) + "|" + text(safety, R.id.tv_car_num) + "|"
                + text(safety, R.id.et_total) + "|" + text(safety, R.id.et_date) + "|" + text(safety, R.id.et_carLC));

        type(safety, R.id.et_total, "10");
        pickDate(safety, R.id.et_date, 2015, 3, 10);
        type(safety, R.id.et_carLC, "9000");
        click(safety.findViewById(R.id.bt_submit));
        // Submitting computes the estimate and also saves the changed date and mileage for the car
        // in use.
        assertEquals("5323", text(safety, R.id.tv_money));
        // Read once; later checks on this object show the stub's stored car being updated in
        // place.
        JsonObject saved = serverCar("13800080010", inUse.getCarId());
        assertTrue(TestSupport.idleUntil(() -> "9000".equals(BaseApplication.getCarModel().getCarMileage()), 8000));
        assertEquals("2015-03-10 00:00:00", BaseApplication.getCarModel().getCarRegisterDate());
        assertEquals("2015-03-10 00:00:00|9000", values(saved, "carRegisterDate", "carMileage"));

        // Clearing mileage before the next submit leaves the saved mileage at 9000 instead of
        // blanking it.
        type(safety, R.id.et_carLC, "");
        pickDate(safety, R.id.et_date, 2016, 1, 2);
        click(safety.findViewById(R.id.bt_submit));
        assertTrue(TestSupport.idleUntil(() -> "2016-01-02 00:00:00".equals(BaseApplication.getCarModel().getCarRegisterDate()), 8000));
        assertEquals("2016-01-02 00:00:00|9000", values(saved, "carRegisterDate", "carMileage"));

        type(safety, R.id.et_total, "");
        // An empty price and an unparseable "." each stop the estimate with a toast.
        assertEquals("输入价格不能为空", clickForToast(safety, R.id.bt_submit));
        type(safety, R.id.et_total, ".");
        assertEquals("数据错误", clickForToast(safety, R.id.bt_submit));
        // Price inputs with the expected estimate; 30 and 30.01 sit on either side of a band
        // boundary.
        String[][] bands = {{"30", "9435"}, {"30.01", "9767"}, {"50", "13877"}, {"60", "16133"}};
        for (String[] band : bands) {
            type(safety, R.id.et_total, band[0]);
            click(safety.findViewById(R.id.bt_submit));
            assertEquals(band[0], band[1], text(safety, R.id.tv_money));
        }
        // The saves these clicks send answer here, not in the next test.
        TestSupport.idleUntil(() -> false, 1500);
    }

    /**
     * Wheel ids in plate order, from the first character to the seventh.
     */
    private static final int[] WHEELS = {R.id.wv_1, R.id.wv_2, R.id.wv_3, R.id.wv_4, R.id.wv_5, R.id.wv_6, R.id.wv_7};

    /**
     * Rebuilds the plate the dialog shows by reading each wheel's adapter text at its current
     * item.
     */
    private static String wheels(CarNumDialog dialog) {
        StringBuilder sb = new StringBuilder();
        for (int id : WHEELS) {
            WheelView wheel = (WheelView) dialog.findViewById(id);
            sb.append(wheel.getViewAdapter().getItemText(wheel.getCurrentItem()));
        }
        return sb.toString();
    }

    /**
     * Joins the keys' string values with "|", leaving an empty field for a missing key; keys a and
     * b with only a present give "x|".
     */
    private static String values(JsonObject o, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() > 0 ? "|" : "").append(o.has(k) ? o.get(k).getAsString() : "");
        }
        return sb.toString();
    }

    /**
     * Scans every broadcast the application has sent in this test for one with the given action.
     */
    private static boolean broadcast(String action) {
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }
}
