/*
 * First step of a booking form: the service type as three check boxes, plus name, phone, a vehicle
 * number and free-text notes. onCreateView builds the views, wires one click listener to all three
 * boxes and checks the third by default. onActivityCreated pre-fills name and phone from the user
 * model, and the vehicle number from the car model. The public getters read the current input, so
 * they only work after onCreateView has run.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.EditTextGInputType;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.EditTextG;

public class YuYue4SFragmentOne extends BaseFragment {
    private View rootView;

    /**
     * This default must match the box checked in onCreateView, which is ck_3.
     */
    private int reservationType = 2;//0 1 2分别对应 ck_1、ck_2、ck_3，默认为2

    /**
     * Starts true and is only ever set to true, so getReserveTypeIndex returns reservationType in
     * the code here.
     */
    private boolean selectionMade = true;

    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;


    private EditTextG nameInput;
    private EditText phoneInput;
    private EditText vehicleNumberInput;
    private EditTextG otherInput;

    public static YuYue4SFragmentOne newInstance() {
        YuYue4SFragmentOne fragment = new YuYue4SFragmentOne();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout's root parameters are not applied from a
        // parent here.
        rootView = inflater.inflate(R.layout.fra_yuyue_one_layout, null);
        checkBox1 = (CheckBox) rootView.findViewById(R.id.ck_1);
        checkBox2 = (CheckBox) rootView.findViewById(R.id.ck_2);
        checkBox3 = (CheckBox) rootView.findViewById(R.id.ck_3);
        CheckBoxClickListener listener = new CheckBoxClickListener();
        checkBox1.setOnClickListener(listener);
        checkBox2.setOnClickListener(listener);
        checkBox3.setOnClickListener(listener);

        nameInput = (EditTextG) rootView.findViewById(R.id.et_name);
        nameInput.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_REALNAME);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        vehicleNumberInput = (EditText) rootView.findViewById(R.id.et_vnum);
        otherInput = (EditTextG) rootView.findViewById(R.id.et_other);
        otherInput.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_CHINESE_CONTENT);

        // Set default value
        checkBox3.setChecked(true);

        onViewsReady();
        return rootView;
    }

    private void onViewsReady() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UserModel userModel = BaseApplication.getUserModel();
        // Each model is optional. If a model is missing, its fields are left for the user to type.
        if(userModel!=null){
            nameInput.setText(StringUtil.getDefultString(userModel.getUserContactName()));
            phoneInput.setText(StringUtil.getDefultString(userModel.getUserPhoneNumber()));
        }

        CarModel carModel = BaseApplication.getCarModel();
        if(carModel!=null){
            vehicleNumberInput.setText(StringUtil.getDefultString(carModel.getCarVehicleNumber()));
        }
    }


    /**
     * Reads the field at call time. Calling it before onCreateView would fail because nameInput is
     * still null.
     */
    public String getReserveName() {
        return nameInput.getText().toString();
    }

    public String getReservePhone() {
        return phoneInput.getText().toString();
    }

    /**
     * Returns the text of the vehicle number field.
     */
    public String getReserveExtra() {
        return vehicleNumberInput.getText().toString();
    }

    public String getReserveContent() {
        return otherInput.getText().toString();
    }

    public int getReserveTypeIndex() {
        return selectionMade ? reservationType : -1;
    }

    /**
     * Makes the three boxes behave as a single-choice group. Each click sets all three states
     * explicitly, because a plain CheckBox toggles itself. For example, clicking the
     * already-checked ck_2 unchecks it, then setChecked(true) checks it again, so one box always
     * stays selected.
     */
    private class CheckBoxClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectionMade=true;
            switch (v.getId()) {
                case R.id.ck_1:
                    // An analytics event is logged for each choice, and each box has its own event
                    // id.
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_4_1_1_001");
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    reservationType = 0;
                    break;
                case R.id.ck_2:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_4_1_1_002");
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    reservationType = 1;
                    break;
                case R.id.ck_3:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_4_1_1_003");
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    reservationType = 2;
                    break;
            }
        }
    }
}
