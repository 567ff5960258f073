/*
 * Splash screen that creates the cache and startup-image folders when external storage is
 * writable. After 2 seconds it opens either the guide screen or the home screen. The guide opens
 * on first entry, or when the installed version number is greater than the last saved one. In both
 * guide cases the current version is saved, so the guide appears once per version increase.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.roger.match.library.MatchTextView;

import java.io.File;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StorageInSDCard;
import eltanex.cn.s4.myapplication.util.StringUtil;

public class ActWelCome extends BaseActivity {
    private MatchTextView sloganView;
    private LinearLayout rootLayout;
    private static final String logTag = "ActWelCome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_welcome_layout);

        //SD卡可写时创建缓存目录
        if (StorageInSDCard.IsExternalStorageAvailableAndWriteable()) {
            File cacheFile = new File(Constant.Main_Temp);
            File imgFile = new File(Constant.Main_Img_Temp);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            if (!imgFile.exists()) {
                imgFile.mkdirs();
            }
        }
        // The delay is 2000 ms. The task checks isFinishing, so nothing opens if the splash screen
        // is already closing.
        new Handler().postDelayed(new GuideRedirectTask(), 2000);
    }

    class GuideRedirectTask implements Runnable {

        @Override
        public void run() {

            if (!isFinishing()) {

                if (AppPrefs.isFirstEnter()) {
                    openActivity(ActYinDaoYe.class, true);
                    // Saving the version here means the next launch goes to the home screen unless
                    // the version number rises again.
                    AppPrefs.saveLastVersion();
                } else if (StringUtil.getLoaclVersion(ActWelCome.this) > AppPrefs.getLastVersion()) {
                    openActivity(ActYinDaoYe.class, true);
                    AppPrefs.saveLastVersion();
                } else {
                    openActivity(HomeActivity.class, true);
                }
            }

        }
    }
}
