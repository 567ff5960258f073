/*
 * Shows a short toast from any thread. On the main thread it shows directly; otherwise it posts to
 * a Handler on the main looper, created on first use.
 */
package eltanex.cn.s4.myapplication.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import eltanex.cn.s4.myapplication.BaseApplication;

public class ToastUtils {
    private static Handler handler;

    public static void showMessage(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Creation happens under the class lock, so threads racing here build only one Handler.
        synchronized (ToastUtils.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
