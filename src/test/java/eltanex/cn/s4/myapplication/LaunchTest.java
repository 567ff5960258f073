/*
 * Checks where the app goes on launch, using Robolectric. The splash activity is built and the
 * main looper is run until the splash starts another activity. The first launch must open the
 * guide. Building the guide clears the first-enter flag in AppPrefs, so the second splash call in
 * the same test must lead to Home; the two calls only work in this order.
 */
package eltanex.cn.s4.myapplication;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import eltanex.cn.s4.myapplication.activity.ActWelCome;
import eltanex.cn.s4.myapplication.activity.ActYinDaoYe;
import eltanex.cn.s4.myapplication.activity.HomeActivity;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Sets up the splash, then polls the application's queue of started activities for up to five
     * seconds, so a delayed start posted by the splash gets to run. Returns the started intent and
     * requires that the splash finished itself.
     */
    private Intent splashOpens() throws Exception {
        final ActWelCome splash = Robolectric.buildActivity(ActWelCome.class).setup().get();
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous Callable hand the intent back out.
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = app.getNextStartedActivity();
                return next[0] != null;
            }
        }, 5000);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsGoHome() throws Exception {
        TestSupport.server();
        Intent first = splashOpens();
        assertEquals(ActYinDaoYe.class.getName(), first.getComponent().getClassName());
        // Setting up the guide is what clears the first-enter flag checked on the next line.
        Robolectric.buildActivity(ActYinDaoYe.class, first).setup();
        assertTrue(!AppPrefs.isFirstEnter());

        Intent later = splashOpens();
        assertEquals(HomeActivity.class.getName(), later.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, later).setup().get();
        String texts = TestSupport.visibleTexts(home.getWindow().getDecorView());
        // The collected texts are the assertion message, so a failure shows everything that was on
        // screen.
        assertTrue(texts, texts.contains("选择添加智慧4S店") && texts.contains("添加爱车"));
    }
}
