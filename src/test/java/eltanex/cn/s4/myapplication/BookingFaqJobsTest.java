/*
 * Drives the booking and breakdown-FAQ screens under Robolectric against the TestSupport server.
 * signedInAtShop builds each test's starting state: a fresh phone, a signed-in user with one car,
 * and a chosen shop copied into BaseApplication, while book adds reservations straight through the
 * server's API. Tests then open activities, click by id and poll with idle(), which waits up to
 * 8000 ms on the main looper for row counts, visible texts or toasts. One test moves the default
 * time zone, and restoreZone puts it back after every test so later tests read the normal clock.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import eltanex.cn.s4.myapplication.activity.ActBreakdown;
import eltanex.cn.s4.myapplication.activity.ActYuYue;
import eltanex.cn.s4.myapplication.activity.ActYuyueTimeList;
import eltanex.cn.s4.myapplication.database.FaqDbHelper;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Entity;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.stub.StubServer;

import static eltanex.cn.s4.myapplication.TestSupport.post;
import static eltanex.cn.s4.myapplication.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookingFaqJobsTest {
    /**
     * Added to the time-based phone suffix so two accounts made within the same microsecond window
     * still get different numbers.
     */
    private static int phoneSeq;
    /**
     * Captured when the test instance is built, before any test has changed the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String token;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Registers a user with a car, logs in, and chooses the shop, as the account and shop screens leave it. */
    private StubServer.Account signedInAtShop(String s4Id) throws Exception {
        StubServer server = TestSupport.server();
        // The suffix is microseconds modulo 9000 plus the sequence, padded to four digits: 8999
        // with sequence 5 gives 9004, so the phone becomes "13800119004".
        String phone = "1380011" + String.format("%04d", (int) (System.nanoTime() / 1000 % 9000) + ++phoneSeq);
        token = signIn(phone, "pw123456").getUserToken();
        // The plate and VIN reuse the phone's last four and last six digits; the VIN is 11 + 6 =
        // 17 characters, so each account's car is distinct and well-formed.
        JsonObject car = post(token, "UpdateMyCarInfo", "brandId", s4Id, "modelId", "m1", "carNumber", "川A1" + phone.substring(7),
                "carVehicleNumber", "LSVAB4182E2" + phone.substring(5)).getAsJsonObject("data");
        BaseApplication.setCarModel(new Gson().fromJson(car, CarModel.class));
        chooseShop(s4Id);
        return server.users().get(phone);
    }

    private static void chooseShop(String s4Id) throws Exception {
        // Searches only the first page of up to 20 shops; if the id is absent nothing is set and
        // the previous choice remains.
        S4Entity shops = JSON.parseObject(post(null, "S4ListAroundMe", "pageIndex", "1", "pageSize", "20").toString(), S4Entity.class);
        for (S4Model shop : shops.getData()) {
            if (shop.getS4Id().equals(s4Id)) {
                BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_S4);
                BaseApplication.setS4Model(shop);
                BaseApplication.initThemeColors();
            }
        }
    }

    private void book(String time) throws Exception {
        // Every reservation goes to shop 1 with the signed-in car, whichever shop the test chose.
        post(token, "SubmitMyReservation", "s4Id", "1", "reserveName", "王五", "reservePhone", "13800000000",
                "reserveTime", time, "reserveType", "维修", "carId", BaseApplication.getCarModel().getCarId());
    }

    private static boolean idle(Callable<Boolean> until) throws Exception {
        return TestSupport.idleUntil(until, 8000);
    }

    /**
     * Depth-first collection of every view of the type, the root included, in tree order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static String texts(Activity activity) {
        return TestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    private static boolean shows(final Activity activity, final String text) throws Exception {
        return idle(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity).contains(text);
            }
        });
    }

    private static RecyclerView list(Activity activity) {
        // rc_layout itself when it is a RecyclerView, otherwise the first one under it.
        return find(activity.findViewById(R.id.rc_layout), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
    }

    private static boolean rows(final RecyclerView list, final int count) throws Exception {
        return idle(new Callable<Boolean>() {
            public Boolean call() {
                // Counts adapter items, not laid-out children, so rows loaded but not yet scrolled
                // into view still count.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work posted by the click has run before the caller looks.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myBookingsPageOnScrollAndReloadOnPull() throws Exception {
        signedInAtShop("1");
        // Twenty-three bookings on 1 to 23 January: the first page holds 20, and scrolling to row
        // 19 loads the remaining 3.
        for (int i = 0; i < 23; i++) {
            book(String.format("2027-01-%02d 09:00:00", i + 1));
        }
        ActYuyueTimeList activity = Robolectric.buildActivity(ActYuyueTimeList.class).setup().get();
        RecyclerView list = list(activity);
        assertTrue(rows(list, 20));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("成都锦程大众4S店    服务中心") && texts.contains("大众    川A1"));
        Calendar now = Calendar.getInstance();
        // Rows are newest first: the top row carries today's month and day and the 23 January
        // time.
        assertTrue(texts, texts.contains((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日 | 待审批 | 预约维修时间 1月23日"));

        list.scrollToPosition(19);
        assertTrue(rows(list, 23));
        list.scrollToPosition(22);
        assertTrue(shows(activity, "预约维修时间 1月1日"));

        // After one more booking, a RESULT_OK from the booking screen reloads from page one: 20
        // rows with the February booking on top, and paging now reaches 24.
        book("2027-02-01 09:00:00");
        click(activity, R.id.bt_new);
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(rows(list, 20));
        list.scrollToPosition(0);
        assertTrue(shows(activity, "预约维修时间 2月1日"));
        list.scrollToPosition(19);
        assertTrue(rows(list, 24));

        book("2027-03-01 09:00:00");
        // The refresh listener is read by reflection from SwipeRefreshLayout's mListener field and
        // called directly in place of a pull gesture; it must reload from page one.
        SwipeRefreshLayout pull = find(activity.findViewById(R.id.rc_layout), SwipeRefreshLayout.class, new ArrayList<SwipeRefreshLayout>()).get(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue(rows(list, 20));
        list.scrollToPosition(0);
        assertTrue(shows(activity, "预约维修时间 3月1日"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean slotsShown(final Activity activity) throws Exception {
        return idle(new Callable<Boolean>() {
            public Boolean call() {
                // rc_time exists only once the screen has moved past step one; this waits until
                // its days are laid out.
                return activity.findViewById(R.id.rc_time) != null && ((RecyclerView) activity.findViewById(R.id.rc_time)).getChildCount() > 0;
            }
        });
    }

    @Test
    public void newBookingGoesThroughThreeStepsIntoTheList() throws Exception {
        final StubServer.Account account = signedInAtShop("1");
        book("2027-01-05 09:00:00");
        ActYuyueTimeList bookings = Robolectric.buildActivity(ActYuyueTimeList.class).setup().get();
        RecyclerView list = list(bookings);
        assertTrue(rows(list, 1));
        click(bookings, R.id.bt_new);
        Intent next = Shadows.shadowOf(bookings).getNextStartedActivity();
        ActYuYue booking = Robolectric.buildActivity(ActYuYue.class, next).setup().get();

        String phone = BaseApplication.getUserModel().getUserPhoneNumber();
        // Step one opens with ck_3 checked and the phone and VIN filled from the user and car;
        // ck_2 is chosen next and later appears as the reservation type.
        assertTrue(((CheckBox) booking.findViewById(R.id.ck_3)).isChecked());
        assertEquals(phone, ((EditText) booking.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(BaseApplication.getCarModel().getCarVehicleNumber(), ((EditText) booking.findViewById(R.id.et_vnum)).getText().toString());
        click(booking, R.id.ck_2);
        String plate = BaseApplication.getCarModel().getCarNumber();
        type(booking, R.id.et_phone, "139" + phone.substring(3));
        type(booking, R.id.et_name, "张三");
        type(booking, R.id.et_vnum, "LSVAB4182E2999999");
        type(booking, R.id.et_other, "异响");
        // Leaving step one saves the edited VIN and contact name to the server, which the poll
        // below watches for.
        click(booking, R.id.bt_new);
        assertTrue(slotsShown(booking));
        assertTrue(idle(new Callable<Boolean>() {
            public Boolean call() {
                return account.cars.get(0).get("carVehicleNumber").getAsString().equals("LSVAB4182E2999999")
                        && account.model.get("userContactName").getAsString().equals("张三");
            }
        }));

        RecyclerView days = (RecyclerView) booking.findViewById(R.id.rc_time);
        // Day position 3 is three days from today, matching day.add(…, 3) below; that day has two
        // slots and the second, 14:00, is chosen.
        days.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_date).performClick();
        final RecyclerView slots = (RecyclerView) booking.findViewById(R.id.rc_layout);
        assertTrue(idle(new Callable<Boolean>() {
            public Boolean call() {
                return slots.getChildCount() == 2;
            }
        }));
        ((TextView) slots.getChildAt(1).findViewById(R.id.tv_date)).performClick();
        click(booking, R.id.bt_new);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // %tF gives the yyyy-MM-dd form used in the summary and, with ":00" seconds added, in the
        // stored reserveTime.
        String date = String.format("%tF", day);
        assertTrue(shows(booking, date + " 14:00"));
        String summary = texts(booking);
        assertTrue(summary, summary.contains("2小时内与您联系") && summary.contains("张三") && summary.contains("大保养")
                && summary.contains("LSVAB4182E2999999") && summary.contains("异响") && summary.contains("品牌 | 大众 | 车牌号 | " + plate));
        // On the summary step bt_new carries the submit label, and clicking it posts the
        // reservation.
        assertEquals("提交", ((TextView) booking.findViewById(R.id.bt_new)).getText().toString());

        click(booking, R.id.bt_new);
        assertTrue(toast("预约成功"));
        assertTrue(booking.isFinishing());
        JsonObject held = account.reservations.get(0);
        assertEquals(date + " 14:00:00", held.get("reserveTime").getAsString());
        assertEquals("大保养", held.get("reserveType").getAsString());
        // The car saved in AppPrefs keeps the original plate.
        assertEquals(plate, eltanex.cn.s4.myapplication.prefs.AppPrefs.loadCarModel().getCarNumber());

        // Handing RESULT_OK back to the list reloads it with the new booking, now two rows.
        Shadows.shadowOf(bookings).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(rows(list, 2));
        assertTrue(shows(bookings, "预约维修时间 " + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日"));
    }

    private static boolean toast(final String text) throws Exception {
        return idle(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void stepOneChecksTypeVinNameAndPhoneAndBackGoesOneStep() throws Exception {
        final StubServer.Account account = signedInAtShop("1");
        ActYuYue booking = Robolectric.buildActivity(ActYuYue.class).setup().get();
        type(booking, R.id.et_name, "李四");
        // A 15-character VIN is refused.
        type(booking, R.id.et_vnum, "LSVAB4182E21234");
        click(booking, R.id.bt_new);
        assertTrue(toast("车架号不正确"));
        // With the VIN cleared, the empty name brings the name-and-phone toast.
        type(booking, R.id.et_vnum, "");
        type(booking, R.id.et_name, "");
        click(booking, R.id.bt_new);
        assertTrue(toast("姓名和电话不能为空"));
        type(booking, R.id.et_name, "李四");
        type(booking, R.id.et_phone, "12345");
        click(booking, R.id.bt_new);
        assertTrue(toast("号码不正确"));
        // After each refusal the screen stays on step one, so rc_time does not exist.
        assertEquals(null, booking.findViewById(R.id.rc_time));

        // A nine-digit number is accepted where the five-digit one was not, and the name and
        // number are saved to the user.
        type(booking, R.id.et_phone, "028123456");
        click(booking, R.id.bt_new);
        assertTrue(slotsShown(booking));
        assertTrue(idle(new Callable<Boolean>() {
            public Boolean call() {
                return account.model.get("userPhoneNumber").getAsString().equals("028123456")
                        && account.model.get("userContactName").getAsString().equals("李四");
            }
        }));
        // The cleared VIN field leaves the car's stored VIN in place.
        assertTrue(account.cars.get(0).get("carVehicleNumber").getAsString().startsWith("LSVAB4182E2"));
        // bt_back goes back one step and keeps the typed name; on step one it finishes the screen.
        click(booking, R.id.bt_back);
        assertEquals("李四", ((EditText) booking.findViewById(R.id.et_name)).getText().toString());
        assertEquals(null, booking.findViewById(R.id.rc_time));
        click(booking, R.id.bt_back);
        assertTrue(booking.isFinishing());
    }

    /**
     * Returns the empty-state text when tv_empty is visible, otherwise the slot labels joined by
     * commas, such as "10:00,14:00".
     */
    private static String slots(Activity activity) {
        if (activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE) {
            return ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString();
        }
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rc_layout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_date)).getText());
        }
        return sb.toString();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out.
     */
    private static boolean slotsOf(final Activity activity, int day, final String expected) throws Exception {
        RecyclerView days = (RecyclerView) activity.findViewById(R.id.rc_time);
        days.scrollToPosition(day);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.tv_date).performClick();
        return idle(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(slots(activity));
            }
        });
    }

    /**
     * Only a name is typed because the phone is pre-filled from the account; the click moves to
     * the slot step.
     */
    private ActYuYue stepTwo() throws Exception {
        ActYuYue booking = Robolectric.buildActivity(ActYuYue.class).setup().get();
        type(booking, R.id.et_name, "赵六");
        click(booking, R.id.bt_new);
        assertTrue(slotsShown(booking));
        return booking;
    }

    @Test
    public void slotsFollowTheShopsWeekdaysSpecialDatesAndThePresentHour() throws Exception {
        // Picks an offset that makes the local hour 12 right now: at 09 UTC the offset is +3 and
        // GMT+3 reads 12, so shop 2's slots for today start after the present hour, at 13:30 and
        // 15:30.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        signedInAtShop("2");
        final ActYuYue today = stepTwo();
        assertTrue(idle(new Callable<Boolean>() {
            public Boolean call() {
                return "13:30,15:30".equals(slots(today));
            }
        }));
        click(today, R.id.bt_new);
        assertTrue(shows(today, String.format("%tF", Calendar.getInstance()) + " 13:30"));

        chooseShop("1");
        ActYuYue booking = stepTwo();
        // Days until the next Sunday, 0 to 6: on a Thursday (5) it is (1 - 5 + 7) % 7 = 3; since
        // day 3 is checked separately, that Sunday is moved a week on to 10.
        int sunday = (Calendar.SUNDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        sunday = sunday == 3 ? 10 : sunday;
        assertTrue(slotsOf(booking, sunday, "亲，今天没有预约时间了"));
        // Three days ahead shows only 10:00 and 14:00, unlike a full weekday.
        assertTrue(slotsOf(booking, 3, "10:00,14:00"));
        // A day that is neither the Sunday nor day 3: 2, unless the Sunday is 1 or 2 days away,
        // then 4.
        int weekday = sunday == 1 || sunday == 2 ? 4 : 2;
        assertTrue(slotsOf(booking, weekday, "09:00,10:00,11:00,14:00,15:00,16:00"));
    }

    @Test
    public void breakdownListsCategoriesGroupsQuestionsAndOpensAnAnswer() throws Exception {
        signedInAtShop("1");
        final ActBreakdown activity = Robolectric.buildActivity(ActBreakdown.class).setup().get();
        // Waits for the categories to load; the top shows the shop and car, then the call button
        // and the first categories.
        assertTrue(shows(activity, "制动系统"));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("成都锦程大众4S店    服务中心 | 大众    川A1") && texts.contains("拨打电话 | 保养 | 发动机 | 变速箱"));

        // bt_s4_call opens a rey dialog; pressing its call button starts an activity whose data is
        // the shop's tel: URI.
        click(activity, R.id.bt_s4_call);
        com.rey.material.app.DialogFragment dialog = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof com.rey.material.app.DialogFragment ? (com.rey.material.app.DialogFragment) f : dialog;
        }
        for (TextView button : find(dialog.getDialog().getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if ("拨打".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        Intent call = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:028-85550104", call.getDataString());

        // After a category is clicked the screen lists questions in groups numbered from 1 within
        // each group, and the engine category is no longer shown.
        for (TextView row : find(activity.findViewById(R.id.content), TextView.class, new ArrayList<TextView>())) {
            if ("制动系统".equals(row.getText().toString())) {
                row.performClick();
            }
        }
        assertTrue(shows(activity, "1、刹车时有异响怎么办？"));
        texts = texts(activity);
        assertTrue(texts, texts.contains("制动系统") && texts.contains("2、刹车油多久更换一次？") && texts.contains("车身")
                && texts.contains("1、车漆轻微划痕如何处理？"));
        assertFalse(texts, texts.contains("发动机"));

        // Opening a question shows its title and answer; bt_back returns to the question list, not
        // to the categories.
        for (TextView row : find(activity.findViewById(R.id.content), TextView.class, new ArrayList<TextView>())) {
            if (row.getText().toString().startsWith("2、刹车油")) {
                row.performClick();
            }
        }
        assertTrue(shows(activity, "刹车油多久更换一次？ | 一般每2年或4万公里更换一次。"));
        click(activity, R.id.bt_back);
        assertTrue(shows(activity, "2、刹车油多久更换一次？"));

        // Clicking the visible brake header's parent collapses that group and hides its questions.
        for (TextView header : find(activity.findViewById(R.id.content), TextView.class, new ArrayList<TextView>())) {
            if ("制动系统".equals(header.getText().toString()) && header.isShown()) {
                ((View) header.getParent()).performClick();
                break;
            }
        }
        assertTrue(idle(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(activity).contains("刹车油");
            }
        }));
        // The first back returns to the category view, and the second finishes the screen.
        click(activity, R.id.bt_back);
        assertTrue(shows(activity, "拨打电话 | 保养"));
        click(activity, R.id.bt_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void breakdownNumbersEachCategoryFromOneWhenACategoryHasNoQuestions() throws Exception {
        signedInAtShop("1");
        // Removing every FAQ of category 2 checks that each group's numbering still starts from 1
        // when one category has no questions.
        new FaqDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM faq WHERE category_id = 2");
        final ActBreakdown activity = Robolectric.buildActivity(ActBreakdown.class).setup().get();
        assertTrue(shows(activity, "制动系统"));
        for (TextView row : find(activity.findViewById(R.id.content), TextView.class, new ArrayList<TextView>())) {
            if ("制动系统".equals(row.getText().toString())) {
                row.performClick();
            }
        }
        assertTrue(shows(activity, "1、刹车时有异响怎么办？"));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("2、刹车油多久更换一次？") && texts.contains("1、车漆轻微划痕如何处理？"));
    }
}
