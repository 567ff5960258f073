/*
 * Builds the settings screen, binding the title, clean-cache, update, about, logout and back
 * buttons and wiring each one to a click listener. It also tints the top bar and the logout button
 * from the shared Constant colours. onCreate binds every view first, then initEvent creates the
 * two confirmation dialog builders and hands them to listeners. applyHeaderColors runs last, after
 * btnExit is assigned. The logout button's visibility is read from AppPrefs once per onCreate, so
 * a later login change shows only when the screen is recreated.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import java.io.File;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.DataCleanManager;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.ToastUtils;

/**
 * 设置主页
 */
public class ActSeting extends BaseActivity{

	@SuppressWarnings("unused")
	private static final String TAG = "PackageStats";

	private Button btnClean;
	private Button btnUpdate;
	private Button btnAbout;
	private Button btnExit;
	private ImageButton bt_back;
	private TextView tv_title;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_seting_layout);

		btnClean = (Button) findViewById(R.id.bt_clean);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("设置");
		btnUpdate = (Button) findViewById(R.id.bt_gx);
		btnAbout = (Button) findViewById(R.id.bt_about);
		btnExit = (Button) findViewById(R.id.bt_logout);
		bt_back = (ImageButton) findViewById(R.id.bt_back);
		// initEvent must run after all the findViewById calls above, because it sets text and
		// listeners on each of these fields.
		initEvent();
		applyHeaderColors();

	}

	/**
	 * 切换首页主色调设置
	 */
	private void applyHeaderColors(){
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
		btnExit.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}

	private void initEvent() {


		// Appends the installed version name to the label, so a version name of 1.2.0 gives 检查更新
		// v1.2.0.
		btnUpdate.setText("检查更新    v"+CommUtil.getVerName(this));


		// On confirm, logout deletes the startup-image folder's contents, resets the selection
		// type, clears the login flag and user data, and broadcasts com.eltanex.s4.init_color_b. It
		// finishes this screen only after all of that.
		Dialog.Builder logoutDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight){
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
				ToastUtils.showMessage("注销成功");
				//退出登陆后将起动页图片删除
				File file = new File(Constant.Main_Img_Temp);
				if(file!=null&&file.exists()){
					FileCache.getInstance().deleteFolderFile(file.getPath(), false);
				}
				BaseApplication.getInstance().setSelectType(BaseApplication.Select_type.SELECT_TYPE_YCX);
				AppPrefs.setLogin(false);
				AppPrefs.clearUserData();
				Intent intent = new Intent();
				intent.setAction("com.eltanex.s4.init_color_b");
				sendBroadcast(intent);
				ActSeting.this.finish();
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);

			}
		};
		logoutDialog.title("注销登录")
				.positiveAction("确认")
				.negativeAction("取消");

		// Clear-cache confirmation: it empties the external cache directory, sets the Qk checked
		// preference to false and deletes the contents of the startup-image folder. The toast is
		// shown before the folder step runs.
		Dialog.Builder clearCacheDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight){
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
				DataCleanManager.cleanExternalCache(ActSeting.this);
				AppPrefs.setQkChecked(false);
				ToastUtils.showMessage("清除成功");
				File file = new File(Constant.Main_Img_Temp);
				if(file!=null&&file.exists()){
					// This is the same Constant.Main_Img_Temp folder that ActWelCome creates at
					// startup, and false is passed here just as in the logout action.
					FileCache.getInstance().deleteFolderFile(file.getPath(), false);
				}
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};
		clearCacheDialog.title("清除缓存")
				.positiveAction("确认")
				.negativeAction("取消");


		// 判断是否登陆态
		if (AppPrefs.isLogin()) {
			btnExit.setVisibility(View.VISIBLE);
		} else {
			btnExit.setVisibility(View.GONE);
		}

		// The dialogs are only built in this method; each one is passed to its listener along with
		// this activity.
		btnExit.setOnClickListener(new SettingDialogOneClickListener(this,logoutDialog));

		btnClean.setOnClickListener(new SettingDialogTwoClickListener(this,clearCacheDialog));
		bt_back.setOnClickListener(new SettingBackClickListener(this));

		// 检查更新
		btnUpdate.setOnClickListener(new SettingVersionClickListener(this));


		btnAbout.setOnClickListener(new SettingAboutClickListener(this));

	}
}
