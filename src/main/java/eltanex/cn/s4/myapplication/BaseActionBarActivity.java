package eltanex.cn.s4.myapplication;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.view.LoadingDialog;

/**
 * the entity of all activity, if you want to control the status, and android thus SystemBarManager
 * to the activity, also need info the umeng API
 * */
public class BaseActionBarActivity extends ActionBarActivity {
    //saved status bar color, -1 when nothing is saved
    private int savedStatusBarColor = -1;
    /**
     * getClass() returns the runtime subclass, so each subclass reports under its own simple name
     * rather than this base class's name.
     */
    private String pageName = getClass().getSimpleName();
    //make a loading dialog
    private LoadingDialog loadingDialog;

    /**
     * super.onCreate must run first so the window exists before the tint manager is built against
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //tint the system bars with the header color
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true); // enable status bar tint
        tintManager.setNavigationBarTintEnabled(true); // enable navigation bar tint
        // BaseActivity does the same with the primary color.
        tintManager.setStatusBarTintColor(Constant.getInstans().HeaderSecondaryColor);
        tintManager.setNavigationBarTintColor(Constant.getInstans().HeaderSecondaryColor);
        tintManager.setTintColor(Constant.getInstans().HeaderSecondaryColor);
    }

    /**
     * set the header status bar color
     * */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int color) {
        // TargetApi only silences lint, so this runtime check is what stops a crash below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // remember the color shown before, for restoreStatusBarColor
            savedStatusBarColor = window.getStatusBarColor();
            // let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    protected void restoreStatusBarColor() {
        // -1 also equals opaque white (0xFFFFFFFF), so a saved white status bar is treated as
        // nothing saved.
        if (savedStatusBarColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(savedStatusBarColor);
            // Resetting the field makes a second call do nothing until a color is saved again.
            savedStatusBarColor = -1;
        }
    }

    protected void openActivity(Class<?> clz, boolean needFinish) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        // finish() runs after startActivity, so this activity leaves the back stack once the new
        // one is launched.
        if (needFinish) {
            finish();
        }
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, false);
    }

    public void showLoading(String message) {
        // The dialog is created once and reused. Back can cancel it but a touch outside cannot.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        // Showing a dialog on a finishing activity's window can fail. A call while the dialog is
        // already showing only updates its message.
        if (!isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }


    public void hideLoading() {
        // Also while finishing, so the dialog's window does not leak when the activity goes.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These calls are mirrored in onPause; keep the two methods in step.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
