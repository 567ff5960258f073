/*
 * Drives the account screens end to end under Robolectric against the server that
 * TestSupport.server() returns: login, registration by SMS code, password reset, settings, the
 * about page, feedback and emergency info. Each test opens activities with open(), types into
 * fields by view id, clicks, and reads the result through clickForToast, which idles the main
 * looper until a toast appears or eight seconds pass. Server state is read directly through
 * server.users() and server.suggestions(), and client state through AppPrefs and BaseApplication,
 * so every request is checked on both sides. Dialog steps go through dialog(), withText() and
 * confirm(), which find the last rey dialog and click its button by label.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import eltanex.cn.s4.myapplication.activity.ActAbout;
import eltanex.cn.s4.myapplication.activity.ActFeedBack;
import eltanex.cn.s4.myapplication.activity.ActForgetPsd;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActRegist;
import eltanex.cn.s4.myapplication.activity.ActSeting;
import eltanex.cn.s4.myapplication.activity.ActYingjiInfo;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.aes.AesEcbHelper;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.view.EditTextG;
import eltanex.stub.StubServer;

import static eltanex.cn.s4.myapplication.TestSupport.post;
import static eltanex.cn.s4.myapplication.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set before every test and read by tests to inspect the accounts and suggestions the server
     * holds.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Clears toasts recorded by an earlier test, so no test starts with a latest toast already
        // present.
        ShadowToast.reset();
    }

    /**
     * Posts straight to the UserLogin action without any screen, with the password hex-encoded by
     * AesEcbHelper, and returns the reply's state field; the reset test expects 1 for an accepted
     * password and 0 for a refused one.
     */
    private static int serverLogin(String phone, String password) throws Exception {
        return post(null, "UserLogin", "userName", phone, "password", AesEcbHelper.encryptToHex(password)).get("state").getAsInt();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist and its
     * opening work has been started before the test touches it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call returns the next start, not
        // this one; the returned intent can be passed to open() to show that screen.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity a, int id) {
        // Unchecked cast: the caller's target type must match the view with that id, or a
        // ClassCastException is raised at the caller's assignment.
        return (V) a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the first toast it brings, waiting for the server's answer. */
    private static String clickForToast(View v) throws Exception {
        // Resetting first keeps a toast from an earlier click from being read as this click's
        // answer; if none appears within 8000 ms this returns null and the caller's assertEquals
        // fails.
        ShadowToast.reset();
        v.performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 8000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clickForToast(Activity a, int id) throws Exception {
        return clickForToast(a.findViewById(id));
    }

    /** The SMS code the AVOS stand-in logged for the phone. */
    private static String smsCode(String phone) {
        // Keeps the last matching log line, so after two requests for the same phone the newer
        // code is returned; null when no line matches.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The spaces on both sides of the phone keep it from matching a longer number that
            // contains it.
            if ("AVOSCloud".equals(item.tag) && item.type == Log.INFO && item.msg.contains(" for " + phone + " ")) {
                // The regex keeps only the six digits; a line not shaped like that is returned
                // unchanged, since replaceAll leaves a non-matching string as it is.
                code = item.msg.replaceAll("^sms code (\\d{6}) .*$", "$1");
            }
        }
        return code;
    }

    /** Sends a code from the screen's bt_getCode and checks the countdown that follows. */
    private static String requestCode(Activity a, String phone) throws Exception {
        // After a successful send the button shows a seconds countdown, a number followed by "s",
        // and stops being clickable; the code is read from the log only after those checks.
        type(a, R.id.et_username, phone);
        assertEquals("发送成功", clickForToast(a, R.id.bt_getCode));
        TextView button = view(a, R.id.bt_getCode);
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+s"));
        assertFalse(button.isClickable());
        return smsCode(phone);
    }

    /** The rey dialog fragment shown last on the screen. */
    private static DialogFragment dialog(FragmentActivity a) {
        // Runs pending main-looper work first, so a dialog that a click has just requested has
        // been added to the fragment manager.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment last = null;
        // Scans every fragment and keeps the last DialogFragment in list order; the test fails if
        // there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                last = (DialogFragment) f;
            }
        }
        assertNotNull(last);
        return last;
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the given text, or
     * null when none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String confirm(FragmentActivity a, String action) throws Exception {
        // Finds the button with the given label inside the last dialog's window and returns the
        // toast its click brings; a missing label leaves null and performClick throws
        // NullPointerException.
        return clickForToast(withText(dialog(a).getDialog().getWindow().getDecorView(), action));
    }

    @Test
    public void logInChecksInOrderShowsServerMessagesAndStoresTheUser() throws Exception {
        String phone = "13800070001";
        // The account exists on the server before the screen opens, and the saved username pref is
        // what the login screen pre-fills.
        post(null, "UserRegist", "userName", phone, "password", AesEcbHelper.encryptToHex("secret1"));
        AppPrefs.savePref("username", phone);
        ActLogin login = open(ActLogin.class, intent(ActLogin.class));
        EditText name = view(login, R.id.et_username);
        EditText password = view(login, R.id.et_password);
        assertEquals(phone, name.getText().toString());
        ((Switch) view(login, R.id.sw_psd)).setChecked(true);
        // With sw_psd on, the password shows as plain text; turning it off brings back
        // PasswordTransformationMethod.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((Switch) view(login, R.id.sw_psd)).setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Each row is username, password and expected toast: a username that is too short, an
        // empty password, a five-character password, a wrong password and an unregistered phone;
        // none of them may leave the app logged in.
        String[][] tries = {{"1380007", "secret1", "用户名不正确"}, {phone, "", "密码不能为空"},
                {phone, "12345", "密码位数不正确"}, {phone, "secret2", "密码错误"}, {"13800070009", "secret1", "该用户未注册"}};
        for (String[] t : tries) {
            name.setText(t[0]);
            password.setText(t[1]);
            assertEquals(t[2], clickForToast(login, R.id.bt_login));
        }
        assertFalse(AppPrefs.isLogin());
        name.setText(phone);
        password.setText("secret1");
        assertEquals("登录成功", clickForToast(login, R.id.bt_login));
        assertTrue(AppPrefs.isLogin());
        assertEquals(phone, BaseApplication.getUserModel().getUserName());
        assertTrue(login.isFinishing());
        // The first broadcast after login asks the home screen to refresh its colours and carries
        // _type 1.
        Intent refresh = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(HomeActivity.INIT_COLOR_ACTION, refresh.getAction());
        assertEquals(1, refresh.getIntExtra("_type", 0));

        // Opened with _type 1, a successful login starts HomeActivity itself before finishing; the
        // username is left as pre-filled and only the password is typed.
        ActLogin fromGuide = open(ActLogin.class, intent(ActLogin.class).putExtra("_type", 1));
        type(fromGuide, R.id.et_password, "secret1");
        assertEquals("登录成功", clickForToast(fromGuide, R.id.bt_login));
        started(fromGuide, HomeActivity.class);
        assertTrue(fromGuide.isFinishing());
    }

    @Test
    public void registerBySmsCodeLogsInAndTheSamePasswordLogsInLater() throws Exception {
        String phone = "13800070002";
        ActLogin login = open(ActLogin.class, intent(ActLogin.class));
        ((View) view(login, R.id.bt_regist)).performClick();
        // The register button starts ActRegist for a result; keeping this IntentForResult lets the
        // result be handed back to the login screen further down.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ActRegist.class.getName(), forResult.intent.getComponent().getClassName());
        ActRegist regist = open(ActRegist.class, forResult.intent);

        // Waits until the registration rules have been cached under HTMLString_2, so the rules
        // dialog has content; it must show rendered text with no raw <p> tags.
        TestSupport.idleUntil(() -> FileCache.getObject(regist, "HTMLString_2") != null, 5000);
        ((View) view(regist, R.id.tv_rule)).performClick();
        String rules = TestSupport.visibleTexts(dialog(regist).getDialog().getWindow().getDecorView());
        assertTrue(rules, rules.contains("用户协议") && rules.contains("完成注册") && !rules.contains("<p>"));

        String code = requestCode(regist, phone);
        type(regist, R.id.et_password, "regist1");
        // Types a code sure to differ from the real one: when the real code happens to be 000000,
        // 111111 is typed instead.
        type(regist, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals(regist.getString(R.string.regist_info_3), clickForToast(regist, R.id.bt_regist));
        // A refused code must not create the account on the server.
        assertFalse(server.users().containsKey(phone));

        type(regist, R.id.et_code, code);
        assertEquals("注册成功", clickForToast(regist, R.id.bt_regist));
        assertTrue(server.users().containsKey(phone));
        assertTrue(AppPrefs.isLogin());
        assertEquals(phone, BaseApplication.getUserModel().getUserName());
        assertTrue(regist.isFinishing());
        // The login screen reacts only when receiveResult delivers RESULT_OK, and then starts
        // HomeActivity.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(regist).getResultCode());
        Shadows.shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        started(login, HomeActivity.class);

        // Registering the same phone again is refused even with a fresh, valid code.
        ActRegist again = open(ActRegist.class, intent(ActRegist.class));
        String second = requestCode(again, phone);
        type(again, R.id.et_password, "regist2");
        type(again, R.id.et_code, second);
        assertEquals("该手机号已注册", clickForToast(again, R.id.bt_regist));

        // Clearing the login flag lets the login screen act as for a signed-out user, proving the
        // password chosen at registration still works.
        AppPrefs.setLogin(false);
        ActLogin later = open(ActLogin.class, intent(ActLogin.class));
        type(later, R.id.et_username, phone);
        type(later, R.id.et_password, "regist1");
        assertEquals("登录成功", clickForToast(later, R.id.bt_login));
    }

    @Test
    public void forgotPasswordResetsItAfterTheSmsCode() throws Exception {
        String phone = "13800070003";
        // The account starts with the old password, set directly on the server.
        post(null, "UserRegist", "userName", phone, "password", AesEcbHelper.encryptToHex("oldpass1"));
        ActLogin login = open(ActLogin.class, intent(ActLogin.class));
        ((View) view(login, R.id.tv_forget)).performClick();
        ActForgetPsd forget = open(ActForgetPsd.class, started(login, ActForgetPsd.class));

        String code = requestCode(forget, phone);
        type(forget, R.id.et_password, "newpass1");
        // Same wrong-code choice as in registration; after the refusal the old password must still
        // log in.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals(forget.getString(R.string.regist_info_3), clickForToast(forget, R.id.bt_forget));
        assertEquals(1, serverLogin(phone, "oldpass1"));

        // With the real code the change goes through: the old password now gets state 0 and the
        // new one 1.
        type(forget, R.id.et_code, code);
        assertEquals("修改成功", clickForToast(forget, R.id.bt_forget));
        assertTrue(forget.isFinishing());
        assertEquals(0, serverLogin(phone, "oldpass1"));
        assertEquals(1, serverLogin(phone, "newpass1"));
    }

    @Test
    public void settingsClearCacheCheckUpdateAboutAndLogOut() throws Exception {
        signIn("13800070004", "setting1");
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class));
        ((View) view(home, R.id.bt_menu)).performClick();
        // The menu's views exist only after bt_menu is clicked, so the test waits for tv_login;
        // while signed in it is INVISIBLE.
        TestSupport.idleUntil(() -> home.findViewById(R.id.tv_login) != null, 3000);
        View menuLogin = home.findViewById(R.id.tv_login);
        assertEquals(View.INVISIBLE, menuLogin.getVisibility());
        ((View) view(home, R.id.iv_seting)).performClick();
        ActSeting setting = open(ActSeting.class, started(home, ActSeting.class));

        ((View) view(setting, R.id.bt_clean)).performClick();
        // Clearing the cache asks for confirmation in a dialog, and the toast comes only after its
        // confirm button.
        assertEquals("清除成功", confirm(setting, "确认"));
        assertEquals("已是最新版本", clickForToast(setting, R.id.bt_gx));
        ((View) view(setting, R.id.bt_about)).performClick();
        started(setting, ActAbout.class);

        // bt_logout is visible only when signed in; after logout a freshly opened settings screen
        // shows it GONE.
        View logout = view(setting, R.id.bt_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Confirming logout clears the login flag and the user model, resets the select type to
        // SELECT_TYPE_YCX and finishes the screen.
        assertEquals("注销成功", confirm(setting, "确认"));
        assertFalse(AppPrefs.isLogin());
        assertNull(BaseApplication.getUserModel());
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_YCX, BaseApplication.getInstance().getSelectType());
        assertTrue(setting.isFinishing());
        // menuLogin belongs to the home screen opened earlier, so this shows that screen reacting
        // to the logout without being reopened.
        TestSupport.idleUntil(() -> menuLogin.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, menuLogin.getVisibility());
        assertEquals(View.GONE, ((View) view(open(ActSeting.class, intent(ActSeting.class)), R.id.bt_logout)).getVisibility());
    }

    @Test
    public void aboutShowsTheCachedTextThenTheServers() throws Exception {
        // Seeds the cached about text before the screen opens.
        FileCache.saveObject(RuntimeEnvironment.getApplication(), "HTMLString_1", "<p>上次的介绍</p>");
        String address = System.getProperty("s4.server");
        // s4.server is pointed elsewhere only while this screen opens, so its request does not
        // reach the server and the screen falls back to the cached text; the setting is restored
        // straight after.
        System.setProperty("s4.server", "http://127.0.0.1:1/");
        ActAbout offline = open(ActAbout.class, intent(ActAbout.class));
        System.setProperty("s4.server", address);
        // The condition is never true, so this idles the full 500 ms to let the failed request
        // finish; the cached HTML must show with its tags removed.
        TestSupport.idleUntil(() -> false, 500);
        assertEquals("上次的介绍", ((TextView) view(offline, R.id.tv_content)).getText().toString().trim());

        // With the server reachable again, the server's text replaces the cached one and is
        // written back under HTMLString_1 as HTML.
        ActAbout about = open(ActAbout.class, intent(ActAbout.class));
        TextView content = view(about, R.id.tv_content);
        TestSupport.idleUntil(() -> content.getText().toString().contains("客服邮箱"), 5000);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("关于我们"));
        assertTrue(((String) FileCache.getObject(about, "HTMLString_1")).contains("<h3>关于我们</h3>"));
    }

    @Test
    public void feedbackCountsRefusesEmptyAndStoresTheTextWithTheShop() throws Exception {
        // Before a shop model is set, sw_t starts unchecked; tv_xz shows a remaining count that
        // reads 398 after "ab中".
        ActFeedBack noShop = open(ActFeedBack.class, intent(ActFeedBack.class));
        assertFalse(((Switch) view(noShop, R.id.sw_t)).isChecked());
        type(noShop, R.id.et_content, "ab中");
        assertEquals("398", ((TextView) view(noShop, R.id.tv_xz)).getText().toString());
        type(noShop, R.id.et_content, "保养等待");
        assertTrue(((EditTextG) view(noShop, R.id.et_content)).isInputValid());
        type(noShop, R.id.et_content, "   ");
        assertEquals("意见不能为空", clickForToast(noShop, R.id.bt_submit));

        // Sets the shop from the S4Detail data for shop 2; a feedback screen opened afterwards
        // starts with sw_t on and sends that shop's s4Id along with the text.
        BaseApplication.setS4Model(new Gson().fromJson(
                post(null, "S4Detail", "s4Id", "2").get("data"), S4Model.class));
        ActFeedBack withShop = open(ActFeedBack.class, intent(ActFeedBack.class));
        assertTrue(((Switch) view(withShop, R.id.sw_t)).isChecked());
        type(withShop, R.id.et_content, "保养等待时间太长了，希望改进。");
        // The index of the new suggestion is the count taken before submitting, whatever earlier
        // tests stored.
        int before = server.suggestions().size();
        assertEquals("提交成功", clickForToast(withShop, R.id.bt_submit));
        assertTrue(withShop.isFinishing());
        com.google.gson.JsonObject stored = server.suggestions().get(before);
        assertEquals("保养等待时间太长了，希望改进。", stored.get("submitContent").getAsString());
        assertEquals("2", stored.get("s4Id").getAsString());
    }

    @Test
    public void emergencyInfoChecksTheFieldsAndSavesTheChangedOnes() throws Exception {
        String phone = "13800070007";
        UserModel user = signIn(phone, "yingji1");
        // Fills the emergency fields on the server and loads the returned data as the client's
        // user model, so the screen opens pre-filled.
        JsonObject filled = post(user.getUserToken(), "UpdateUserInfo", "userRealName", "张三",
                "identityNumber", "11010519491231002X", "userBloodType", "B", "userEmergencyName", "李四",
                "userEmergencyPhone", "13900000000").getAsJsonObject("data");
        BaseApplication.setUserModel(new Gson().fromJson(filled.toString(), UserModel.class));

        ActYingjiInfo info = open(ActYingjiInfo.class, intent(ActYingjiInfo.class));
        assertEquals("张三", ((TextView) view(info, R.id.et_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) view(info, R.id.et_num)).getText().toString());
        // Blood type B shows as spinner position 1; further down, position 3 is saved as O.
        assertEquals(1, ((Spinner) view(info, R.id.spinner_xuex)).getSelectedItemPosition());
        assertEquals("李四", ((TextView) view(info, R.id.et_rl_name)).getText().toString());
        assertEquals("13900000000", ((TextView) view(info, R.id.et_rl_phone)).getText().toString());

        // Each row sets contact name, contact phone and ID number, then expects a toast: empty
        // contact name, a five-digit phone, an ID whose last character fails the check, and a
        // contact name equal to the real name.
        String[][] tries = {{"", "13900000000", "11010519491231002X", info.getString(R.string.info_data_error)},
                {"李四", "12345", "11010519491231002X", "号码不正确"},
                {"李四", "13900000000", "110105194912310021", "身份证不正确"},
                {"张三", "13900000000", "11010519491231002X", "紧急联系人姓名不能和真实姓名相同"}};
        for (String[] t : tries) {
            type(info, R.id.et_rl_name, t[0]);
            type(info, R.id.et_rl_phone, t[1]);
            type(info, R.id.et_num, t[2]);
            assertEquals(t[3], clickForToast(info, R.id.bt_save));
        }
        // The real name is changed on the server only; after saving it must still read the
        // server's value, so the unchanged name on screen is not written back.
        server.users().get(phone).model.addProperty("userRealName", "张叁");
        type(info, R.id.et_rl_name, "王五");
        ((Spinner) view(info, R.id.spinner_xuex)).setSelection(3);
        assertEquals("保存成功", clickForToast(info, R.id.bt_save));
        assertTrue(info.isFinishing());
        com.google.gson.JsonObject held = server.users().get(phone).model;
        assertEquals("王五", held.get("userEmergencyName").getAsString());
        assertEquals("张叁", held.get("userRealName").getAsString());
        assertEquals("O", held.get("userBloodType").getAsString());
        // The saved values reach both the in-memory user model and the model stored in AppPrefs.
        assertEquals("王五", BaseApplication.getUserModel().getUserEmergencyName());
        assertEquals("O", AppPrefs.loadUserModel().getUserBloodType());

        // With no user model the fields start empty, and a fully filled form is refused with a
        // sign-in prompt.
        BaseApplication.userModel = null;
        ActYingjiInfo first = open(ActYingjiInfo.class, intent(ActYingjiInfo.class));
        assertEquals("", ((TextView) view(first, R.id.et_name)).getText().toString());
        type(first, R.id.et_name, "赵六");
        type(first, R.id.et_num, "11010519491231002X");
        type(first, R.id.et_rl_name, "钱七");
        type(first, R.id.et_rl_phone, "13900000001");
        assertEquals("请先登录", clickForToast(first, R.id.bt_save));
    }
}
