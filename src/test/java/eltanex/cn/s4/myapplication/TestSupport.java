/*
 * Shared helpers for the Robolectric tests. There is one stub server per JVM, reached through the
 * s4.server system property that both the app and post read. The class also provides form posts to
 * that server and a sign-in that leaves the app as a finished login does. idleUntil advances the
 * main looper while background threads answer, and visibleTexts gathers the on-screen texts that
 * assertions search.
 */
package eltanex.cn.s4.myapplication;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import eltanex.cn.s4.myapplication.aes.AesEcbHelper;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.stub.StubServer;

/** Shared by the tests and the start: the stub server in process, calls to it, and idling the main looper. */
public final class TestSupport {
    /**
     * Started lazily and kept for the life of the JVM, so every test shares it.
     */
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once, on a free port, and points the app at it. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // The property is set on every call, so a test that pointed the app at another server gets
        // back to the shared one.
        System.setProperty("s4.server", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Posts the form (key, value, ...) to the stub server, with the user's token if given, and returns its JSON reply. */
    public static JsonObject post(String token, String path, String... keyValues) throws Exception {
        // The path is appended to the base URL, which ends in "/"; setting doOutput makes the
        // request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("s4.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        StringBuilder body = new StringBuilder();
        // keyValues must alternate key and value and have an even length. Keys go in as given and
        // values are URL-encoded, so ("a","1","b","x y") gives a=1&b=x+y.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // HttpURLConnection throws an IOException here when the reply has an error status, so the
        // test fails instead of parsing an error page.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Registers the phone on the server and logs the user in the app, as a finished login leaves it. */
    public static UserModel signIn(String phone, String password) throws Exception {
        // The password is sent in AesEcbHelper's hex form, and the user from the reply's data
        // becomes the app's logged-in user.
        JsonObject reply = post(null, "UserRegist", "userName", phone, "password", AesEcbHelper.encryptToHex(password));
        UserModel user = new Gson().fromJson(reply.get("data").getAsJsonObject(), UserModel.class);
        BaseApplication.setUserModel(user);
        AppPrefs.setLogin(true);
        return user;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds or the time is up; Volley answers on its own threads. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        // Each round advances the looper clock 20 ms, checks the condition, and then sleeps 20 ms
        // of real time so other threads can progress. The condition is always checked at least
        // once, even with millis of 0.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The texts a user sees in a view tree, in order. */
    public static String visibleTexts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        // Each text is followed by " | " and trim drops the final space, so texts "A" and "B" give
        // "A | B |".
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children. Newlines become
        // spaces so that contains checks can span lines.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text.toString().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
