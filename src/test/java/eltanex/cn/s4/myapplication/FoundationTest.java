/*
 * Unit-checks the app's building blocks under Robolectric: the weekday-driven pair of day codes,
 * the phone, plate, VIN and ID-card validators, the two AES helpers, query-string encoding, and
 * restoring saved models after the application restarts. Each test stands alone. The last test
 * writes the user, shop and car through the static setters, then clears the in-memory user and
 * runs onCreate again, so the values it reads back can only come from storage.
 */
package eltanex.cn.s4.myapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import eltanex.cn.s4.myapplication.aes.AesEcbHelper;
import eltanex.cn.s4.myapplication.aes.AesModeCipher;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.IDCard;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void dayCodesFollowTodaysWeekday() {
        // The row index is DAY_OF_WEEK minus 1, so row 0 is Sunday and row 6 is Saturday. Both
        // weekend rows hold "+" for no codes, and Monday, which is 2, picks {"1","6"}.
        String[][] table = {{"+", "+"}, {"1", "6"}, {"2", "7"}, {"3", "8"}, {"4", "9"}, {"5", "0"}, {"+", "+"}};
        // The expected row is taken for the GMT+8 day, whatever the JVM's own time zone is.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        assertArrayEquals(table[today.get(Calendar.DAY_OF_WEEK) - 1], BaseApplication.dayCodes);
    }

    @Test
    public void phonePlateVinAndIdChecks() {
        assertTrue(CommUtil.checkPhoneNum("13800138000"));
        // Ten digits fails on length, and the next case fails on its leading 2.
        assertFalse(CommUtil.checkPhoneNum("1380013800"));
        assertFalse(CommUtil.checkPhoneNum("23800138000"));
        assertTrue(CommUtil.isCheckCarNum("川A12345"));
        assertFalse(CommUtil.isCheckCarNum("川A1234"));
        assertFalse(CommUtil.isCheckCarNum("AA12345"));
        assertTrue(CommUtil.isCheckCarVm("LSVAB4182E2123456"));
        assertFalse(CommUtil.isCheckCarVm("LSVAB4182E212345"));
        // An empty string means valid, and any message means rejected. The cases below change the
        // check character, set the month to 13, and cut the length to 16.
        assertEquals("", IDCard.IDCardValidate("11010519491231002X"));
        assertNotEquals("", IDCard.IDCardValidate("110105194912310021"));
        assertNotEquals("", IDCard.IDCardValidate("11010519491331002X"));
        assertNotEquals("", IDCard.IDCardValidate("1101051949123100"));
    }

    @Test
    public void samePasswordEncryptsToTheSameText() throws Exception {
        String once = AesEcbHelper.encryptToHex("secret123");
        // Encryption is expected to be deterministic, so the same input always gives the same hex.
        assertEquals(once, AesEcbHelper.encryptToHex("secret123"));
        assertNotEquals(once, AesEcbHelper.encryptToHex("secret124"));
        assertEquals("secret123", AesEcbHelper.decryptHex(once));
        // Decrypting with a different key is expected to return null rather than throw.
        assertNull(AesEcbHelper.decryptHexWithKey(once, "wrong1"));
        AesModeCipher.setKey("secret123");
        // The round trip includes non-ASCII text and a space, so the cipher must carry multi-byte
        // UTF-8 input intact.
        assertEquals("川A12345 secret123", AesModeCipher.decrypt(AesModeCipher.encrypt("川A12345 secret123")));
    }

    @Test
    public void queryStringIsEncoded() {
        // LinkedHashMap keeps insertion order, and the expected URL depends on that order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("carNumber", "川A 1&2");
        params.put("empty", null);
        // Values are form-encoded as UTF-8: the plate character becomes three percent-escaped
        // bytes, the space becomes +, the ampersand becomes %26, and a null value becomes an empty
        // value.
        assertEquals("http://h/Q?carNumber=%E5%B7%9DA+1%262&empty=",
                NormalGetRequest.encodeUrlParameters("http://h/Q", params));
        // When the base URL already has a query, the new pair is joined with & instead of a second
        // ?.
        assertEquals("http://h/Q?a=1&b=2", NormalGetRequest.encodeUrlParameters("http://h/Q?a=1", java.util.Collections.singletonMap("b", "2")));
    }

    @Test
    public void modelsSurviveARestart() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.setUserPhoneNumber("13800138000");
        user.setUserToken("t1");
        S4Model shop = new S4Model();
        shop.setS4Id("1");
        shop.setS4Name("成都店");
        CarModel car = new CarModel();
        car.setCarNumber("川A12345");
        AppPrefs.setLogin(true);
        BaseApplication.setUserModel(user);
        BaseApplication.setS4Model(shop);
        BaseApplication.setCarModel(car);

        // Clearing the static user forces onCreate to reload it from preferences instead of
        // reusing the copy in memory.
        BaseApplication.userModel = null;
        // Calling onCreate again on the same application instance stands in for a restart.
        app.onCreate();

        assertEquals("13800138000", BaseApplication.getUserModel().getUserPhoneNumber());
        assertEquals("成都店", BaseApplication.getS4Model().getS4Name());
        // A saved shop is expected to put the selection mode back to S4.
        assertEquals(BaseApplication.Select_type.SELECT_TYPE_S4, app.getSelectType());
        assertEquals("川A12345", AppPrefs.loadCarModel().getCarNumber());
    }
}
