package eltanex.cn.s4.myapplication;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
public class BaseActivity extends FragmentActivity {
    private int savedStatusBarColor = -1;
    /**
     * getClass() returns the runtime subclass, so analytics uses each subclass's own simple name.
     */
    private String pageName = getClass().getSimpleName();
    //make a loading dialog
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the tint manager reads the window.
        super.onCreate(savedInstanceState);
        //tint the system bars with the header color
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true); // enable status bar tint
        tintManager.setNavigationBarTintEnabled(true); // enable navigation bar tint
        // This uses the primary header color, whereas BaseActionBarActivity tints with the
        // secondary one.
        tintManager.setStatusBarTintColor(Constant.getInstans().HeaderPrimaryColor);
        tintManager.setNavigationBarTintColor(Constant.getInstans().HeaderPrimaryColor);
        tintManager.setTintColor(Constant.getInstans().HeaderPrimaryColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls are mirrored in onPause; change both methods together.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }


    /**
     * color is a color resource id, resolved through getResources, while the saved value is the
     * raw ARGB color that restore passes back. A second call before restore overwrites the saved
     * color with the temporary one.
     */
    private void saveAndSetStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            savedStatusBarColor = getWindow().getStatusBarColor();
            setStatusBarColor(getResources().getColor(color));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int color) {
        // TargetApi does not guard at runtime; this check keeps older devices from calling a
        // missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    protected void restoreStatusBarColor() {
        // -1 marks nothing saved, so a saved opaque white (0xFFFFFFFF) is never restored.
        if (savedStatusBarColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(savedStatusBarColor);
            // Clearing the field makes a repeated restore do nothing.
            savedStatusBarColor = -1;
        }
    }

    protected void openActivity(Class<?> clz, boolean needFinish) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        // finish() follows startActivity, so this activity is dropped from the back stack after
        // the launch.
        if (needFinish) {
            finish();
        }
    }

    public void openActivity(Class<?> clz) {
        openActivity(clz, false);
    }

    public void showLoading(String message) {
        // The dialog is created on first use and reused. Back cancels it but a touch outside does
        // not.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        // Skipped while finishing, because the window is going away. A repeated call only changes
        // the message.
        if (!isFinishing() && !loadingDialog.isShowing())
            loadingDialog.show();
    }


    public void hideLoading() {
        // Also while finishing, so the dialog's window does not leak when the activity goes.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


}
