/*
 * main runs the single run method through JUnitCore, prints each failure's trace and exits with a
 * status, while run walks the screens: it opens the launcher, then up to ten times waits for the
 * next started activity, opens it with that intent, gives it time to load and prints its visible
 * texts.
 */
package eltanex.cn.s4.myapplication;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import eltanex.cn.s4.myapplication.activity.ActWelCome;

/**
 * Starts the app as its host would: the launcher ActWelCome under Robolectric, against the stub
 * server that the s4.server setting names. It follows the activities that the app starts and
 * prints each screen it reaches. Not a test: README's start command runs its main.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppStart.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 1 when run failed, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(ActWelCome.class).setup().get();
        print(activity);
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Following at most ten screens ends the walk even if screens keep starting one another.
        for (int screen = 0; screen < 10; screen++) {
            final Intent[] next = new Intent[1];
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // getNextStartedActivity consumes what it returns, so each poll sees only a
                    // new start.
                    next[0] = app.getNextStartedActivity();
                    return next[0] != null;
                }
            }, 5000);
            // Stops when no activity starts within 5000 ms, or when the intent names no component
            // and so cannot be opened by class.
            if (next[0] == null || next[0].getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next[0]).setup().get();
            // The condition is never true, so this idles a fixed 3000 ms for the new screen's
            // requests to fill it before printing.
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            }, 3000);
            print(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.println(TestSupport.visibleTexts(activity.getWindow().getDecorView()));
    }
}
