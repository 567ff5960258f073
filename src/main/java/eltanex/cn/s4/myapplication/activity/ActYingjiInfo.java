/*
 * Edits the signed-in user's emergency profile: real name, ID number, blood type, and an emergency
 * contact's name and phone. onCreate wires up the views, pre-fills them from the user model held
 * by BaseApplication, and then applies the header colors. saveInfo trims and validates the inputs,
 * then builds updateParams. With a stored user it puts in only the fields that changed; with no
 * stored user it puts in every field and also sends analytics events. postUpdate checks the
 * network and queues a Volley POST, whose outcome goes to the response and error listener objects.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.rey.material.widget.Spinner;
import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.EditTextGInputType;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.IDCard;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.view.EditTextG;

import java.util.HashMap;
import java.util.Map;

public class ActYingjiInfo extends BaseActivity {

	private EditTextG realNameEdit;

	private EditTextG emergencyNameEdit;

	private EditTextG idNumberEdit;

	private EditTextG emergencyPhoneEdit;

	private TextView titleView;

	// 返回按钮
	private ImageButton backButton;

	// 保存按钮
	private Button saveButton;

	private Spinner bloodTypeSpinner;

	/**
	 * Reused across save attempts and cleared before each build. It is a raw Map, so both keys and
	 * values are untyped.
	 */
	Map updateParams = new HashMap();

	/**
	 * Starts as "A", the first entry of the spinner's list. It keeps this value when the stored
	 * user has no blood type.
	 */
	String bloodType = "A";

	private UserModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yinjji_info_layout);
		initViews();
		loadUserInfo();
		// Must run after initViews, because saveButton is only assigned there.
		applyColors();
	}

	private void applyColors() {
		((RelativeLayout) findViewById(R.id.rl_topbar))
			.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
		
		saveButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}

	private void initViews() {

		bloodTypeSpinner = (Spinner) findViewById(R.id.spinner_xuex);

		// The order of this array fixes the spinner indexes 0 to 3, which loadUserInfo's switch
		// sets directly.
		String[] bloodTypes = {
			"A", "B", "AB", "O"
		};

		ArrayAdapter<String> bloodTypeAdapter = new ArrayAdapter<String>(this,
			R.layout.row_spn, bloodTypes);
		bloodTypeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		bloodTypeSpinner.setAdapter(bloodTypeAdapter);
		bloodTypeSpinner.setOnItemSelectedListener(new YingjiSpinnerListener(this, bloodTypes));

		realNameEdit = (EditTextG) findViewById(R.id.et_name);
		realNameEdit.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_REALNAME);
		idNumberEdit = (EditTextG) findViewById(R.id.et_num);
		emergencyNameEdit = (EditTextG) findViewById(R.id.et_rl_name);
		emergencyNameEdit.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_REALNAME);
		emergencyPhoneEdit = (EditTextG) findViewById(R.id.et_rl_phone);
		emergencyPhoneEdit.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_PHONE);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("应急信息");
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(new YingjiCloseListener(this));

		saveButton = (Button) findViewById(R.id.bt_save);
		saveButton.setOnClickListener(new YingjiSubmitListener(this));
	}

	private void loadUserInfo() {
		user = BaseApplication.getUserModel();
		// With no user, the fields keep their layout contents and bloodType stays "A".
		if (user != null) {// 用户信息不为空
			realNameEdit.setText(StringUtil.getDefultString(user
				.getUserRealName()));
			idNumberEdit.setText(StringUtil.getDefultString(user
				.getIdentityNumber()));
			if (!StringUtil.isEmpty(user.getUserBloodType())) {
				// The match is exact and case-sensitive, so a stored "ab" or any other value falls
				// to default. In that case neither the spinner nor bloodType is changed.
				switch (user.getUserBloodType()) {
					case "A":
						bloodTypeSpinner.setSelection(0);
						bloodType = "A";
						break;
					case "B":
						bloodTypeSpinner.setSelection(1);
						bloodType = "B";
						break;
					case "AB":
						bloodTypeSpinner.setSelection(2);
						bloodType = "AB";
						break;
					case "O":
						bloodTypeSpinner.setSelection(3);
						bloodType = "O";
						break;

					default:
						break;
				}
			}
			emergencyNameEdit.setText(StringUtil.getDefultString(user
				.getUserEmergencyName()));
			emergencyPhoneEdit.setText(StringUtil.getDefultString(user
				.getUserEmergencyPhone()));
		}
	}

	// ===============================================================
	// 保存信息
	// ===============================================================
	final void saveInfo() {
		// Every text value is trimmed before the empty checks. The local bloodType copies the
		// field and hides it for the rest of the method.
		String realName = realNameEdit.getText().toString().trim();
		String idNumber = idNumberEdit.getText().toString().trim();
		String bloodType = this.bloodType;
		String emergencyName = emergencyNameEdit.getText().toString().trim();
		String emergencyPhone = emergencyPhoneEdit.getText().toString().trim();

		if (!StringUtil.isEmpty(realName) && !StringUtil.isEmpty(idNumber)
			&& !StringUtil.isEmpty(bloodType)
			&& !StringUtil.isEmpty(emergencyName)
			&& !StringUtil.isEmpty(emergencyPhone)) {// 数据不为空
			// Length is the only phone check, so "12345" is rejected and "123456" passes.
			if (emergencyPhone.length() < 6) {
				ToastUtils.showMessage("号码不正确");
				return;
			}

			// A non-empty result from IDCardValidate means the number failed. Its text is not
			// shown; a fixed message is shown instead.
			String result = IDCard.IDCardValidate(idNumber);
			if (!StringUtil.isEmpty(result)) {
				ToastUtils.showMessage("身份证不正确");
				return;
			}

			// Upper-casing lets a lower-case value pass the whitelist below, and the upper-cased
			// form is what gets sent.
			String upperBloodType = bloodType.toUpperCase();

			if (!"A".equals(upperBloodType) && !"B".equals(upperBloodType)
				&& !"AB".equals(upperBloodType)
				&& !"O".equals(upperBloodType)) {
				ToastUtils.showMessage("血型不正确");
				return;
			}
			// Clearing stops keys from an earlier attempt being sent again.
			updateParams.clear();

			// Each trimmed input is compared with the stored value through getDefultString. If
			// nothing changed, the map stays empty and is still posted.
			if (user != null) {
				if (!StringUtil.getDefultString(user.getUserRealName()).equals(realName)) {
					updateParams.put("userRealName", realName);
				}
				if (!StringUtil.getDefultString(user.getIdentityNumber()).equals(idNumber)) {
					updateParams.put("identityNumber", idNumber);
				}
				if (!StringUtil.getDefultString(user.getUserBloodType()).equals(upperBloodType)) {
					updateParams.put("userBloodType", upperBloodType);
				}
				if (!StringUtil.getDefultString(user.getUserEmergencyName()).equals(
					emergencyName)) {
					updateParams.put("userEmergencyName", emergencyName);
				}
				if (!StringUtil.getDefultString(user.getUserEmergencyPhone())
					.equals(emergencyPhone)) {
					updateParams.put("userEmergencyPhone", emergencyPhone);
				}

				// This name rule is checked only when a user exists, and only after the map has
				// been filled.
				if (realName.equals(emergencyName)) {
					ToastUtils.showMessage("紧急联系人姓名不能和真实姓名相同");
				} else {
					postUpdate(updateParams);
				}
			} else {

				// With no stored user, every field is sent, and userContactName also takes the
				// real name.
				updateParams.put("userRealName", realName);
				updateParams.put("userContactName", realName);
				updateParams.put("identityNumber", idNumber);
				updateParams.put("userBloodType", upperBloodType.toUpperCase());
				updateParams.put("userEmergencyName", emergencyName);
				updateParams.put("userEmergencyPhone", emergencyPhone);
				
                // Six fixed event IDs are reported through Umeng, and only in this branch.
                MobclickAgent.onEvent(this, "C_5_016");
                MobclickAgent.onEvent(this, "C_5_017");
                MobclickAgent.onEvent(this, "C_5_018");
                MobclickAgent.onEvent(this, "C_5_019");
                MobclickAgent.onEvent(this, "C_5_020");
                MobclickAgent.onEvent(this, "C_5_021");
				
				postUpdate(updateParams);
			}

		} else {
			// Reached when any one of the five trimmed values is empty.
			ToastUtils.showMessage(getString(R.string.info_data_error));
		}

	}

	private void postUpdate(Map params) {
		// When offline, no request is built, so nothing is queued.
		if (!CommUtil.isNetConnected()) {// 没有联网
			ToastUtils.showMessage("网络未连接");
			return;
		}
		// The same params map is the POST body and is also handed to the response listener.
		NormalPostRequest request = new NormalPostRequest(
			BaseHttpUrl.getUrl(BaseHttpUrl.UpdateUserInfo), new YingjiSaveResponseListener(
				this, params),
			new YingjiErrorListener(this), params);
		// Queuing returns at once; the result arrives later through the two listeners.
		BaseApplication.getVolleyQueue().add(request);
	}

}
