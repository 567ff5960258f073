/*
 * Shared helpers for the app's screens: input checks for phone numbers, plates and VINs, network
 * state from the active connection, call and update dialogs built on SimpleDialog, and image
 * scaling and JPEG compression. The version check sends a Volley request and, when the server has
 * a newer build, hands off to showUpdateDialog. callPhone and showUpdateDialog both need a
 * FragmentManager to show their dialog. Image work runs through imageFileToByte, which sizes the
 * decode with computeSampleSize; getimage decodes those bytes again.
 */
package eltanex.cn.s4.myapplication.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.NewVersionModel;
import in.srain.cube.util.CLog;

public class CommUtil {

    public static boolean checkPhoneNum(String phone) {
        // Accepts exactly 11 digits starting with 1; spaces, dashes or a country prefix make it
        // fail, and null returns false.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** A plate: province, letter, then five letters or digits (no I or O). */
    public static boolean isCheckCarNum(String carNum) {
        // Seven characters in all: one character from U+4E00 to U+9FA5, an uppercase A to Z, then
        // five uppercase letters or digits; lowercase input fails.
        return carNum != null && carNum.matches("^[\\u4e00-\\u9fa5][A-Z][A-HJ-NP-Z0-9]{5}$");
    }

    /** A VIN: 17 letters or digits. */
    public static boolean isCheckCarVm(String vin) {
        // Case is not checked, so lowercase letters pass; 16 or 18 characters fail.
        return vin != null && vin.matches("^[A-Za-z0-9]{17}$");
    }

    public static int dip2px(int dp) {
        return DisplayUtil.dip2px(BaseApplication.getInstance(), dp);
    }

    public static void hitSoftInput(Activity activity, boolean hide) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token, so the call is skipped.
        if (imm == null || focus == null) {
            return;
        }
        if (hide) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Null when the connectivity service is missing or no network is active; the three checks
     * below all treat null as not connected.
     */
    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is3gConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getVerName(Context context) {
        try {
            // A failed package lookup gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void onExit(Activity activity) {
        // The activity is finished first; killing the process then ends every component of the app
        // at once, not only this activity.
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void callPhone(FragmentManager manager, final Context context, final String phone) {
        // An empty number toasts and shows no dialog.
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.showMessage("暂无电话号码");
            return;
        }
        // The call starts only when the user confirms. ACTION_CALL dials directly, which Android
        // allows only with the CALL_PHONE permission granted.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.message("确定拨打 " + phone + " ?");
        builder.title("拨打电话")
                .positiveAction("拨打")
                .negativeAction("取消");
        DialogFragment.newInstance(builder).show(manager, null);
    }

    /**
     * Asks the server for the latest version and offers the download when it is newer than this
     * build. showUpToDate also toasts when nothing is newer.
     */
    public static void checkVersion(final FragmentManager manager, final Activity activity, final boolean showUpToDate) {
        NormalGetRequest request = new NormalGetRequest(BaseHttpUrl.getUrl(BaseHttpUrl.CheckVersion),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // model stays null when state isn't 1 or data is absent or JSON null, and
                        // the reply then counts as up to date.
                        NewVersionModel model = null;
                        if (response.optInt("state") == 1 && !response.isNull("data")) {
                            model = JSON.parseObject(response.optString("data"), NewVersionModel.class);
                        }
                        // Compares the server's appCode with the local version number; an equal or
                        // lower code means no dialog.
                        if (model != null && model.getAppCode() > StringUtil.getLoaclVersion(activity)) {
                            // The reply can arrive after the activity began finishing, so the
                            // dialog is skipped then.
                            if (!activity.isFinishing()) {
                                showUpdateDialog(manager, activity, model);
                            }
                        } else if (showUpToDate) {
                            ToastUtils.showMessage("已是最新版本");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CLog.e("checkVersion", "" + error.getMessage());
                        // Silent checks stay silent on network failure too; the error is only
                        // logged.
                        if (showUpToDate) {
                            ToastUtils.showMessage("网络异常");
                        }
                    }
                }, new HashMap<String, String>());
        // Volley delivers both callbacks on the main thread, so they can show dialogs and toasts
        // directly.
        BaseApplication.getVolleyQueue().add(request);
    }

    private static void showUpdateDialog(FragmentManager manager, final Activity activity, final NewVersionModel model) {
        // The update is forced only when isForcedUpdate equals 1; any other value lets the user
        // postpone it.
        final boolean forced = model.getIsForcedUpdate() == 1;
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The base handler closes the dialog; skipping it for forced updates keeps the
                // dialog up after the link is opened.
                if (!forced) {
                    super.onPositiveActionClicked(fragment);
                }
                // With no download URL the tap does nothing more.
                if (!StringUtil.isEmpty(model.getAppDownloadUrl())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAppDownloadUrl())));
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.message(StringUtil.getDefultString(model.getAppUpdateLog()) + "\n下载地址：" + StringUtil.getDefultString(model.getAppDownloadUrl()));
        builder.title("发现新版本 v" + StringUtil.getDefultString(model.getAppVersion()))
                .positiveAction("立即更新");
        // A forced dialog has no postpone button and, below, cannot be cancelled by back or
        // outside taps.
        if (!forced) {
            builder.negativeAction("以后再说");
        }
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.setCancelable(!forced);
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, which a late network reply can hit; such a dialog may be lost on restore.
        manager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static int computeSampleSize(BitmapFactory.Options options, float maxWidth, float maxHeight) {
        // Doubles the divisor until both sides fit, giving a power of two. With integer division,
        // 4000x3000 into 1280x720 tries 1, 2 and 4 (1000x750 is still too tall), then stops at 8
        // with 500x375.
        int sampleSize = 1;
        // A zero or negative limit means no scaling, and the method returns 1.
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes the file scaled to about maxWidth x maxHeight and JPEG-compresses it under maxKb
     * kilobytes. Returns null when the file is no image.
     */
    public static byte[] imageFileToByte(String path, int maxKb, float maxWidth, float maxHeight) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels; a file that isn't an image
        // leaves the width and height non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The flag must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts at full quality and steps down by 10 until the output fits. Sizes are compared in
        // whole kilobytes, so with maxKb 100 an output of 103,423 bytes counts as 100 and passes.
        // The loop stops at quality 10 even if the result is still larger.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The decoded bitmap is recycled here, so only the JPEG bytes leave this method.
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * The bitmap is decoded from the compressed JPEG, so it carries the sampling and quality loss;
     * null under the same conditions as imageFileToByte.
     */
    public static Bitmap getimage(String path, int maxKb, float maxWidth, float maxHeight) {
        byte[] bytes = imageFileToByte(path, maxKb, maxWidth, maxHeight);
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Always quality 90 with no size limit; the bitmap stays with the caller and is not recycled.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme or the file scheme already holds the path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Content URIs are resolved through the media store's DATA column; other schemes, an
            // empty result or a missing column give null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when the value is returned
                    // from inside the try.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
