/*
 * Shows a dashboard of today's date, a driving-restriction line checked against the current car's
 * plate, a licence-points icon that opens an edit dialog, and four function buttons. onCreateView
 * binds the views and registers a CarInfoReceiver on the host activity for ACTION_FUNCTION. It
 * then colours the header and buttons and fills the restriction line and the points dialog. Each
 * broadcast reads the current car from BaseApplication, queries its violations over Volley and
 * recolours the header. Confirming a changed points value posts it through updatePoints to the
 * shared Volley queue.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActCarSafety;
import eltanex.cn.s4.myapplication.activity.ActFeedBack;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActPhonePage;
import eltanex.cn.s4.myapplication.activity.ActRegistCar;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.PointEnum;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.view.MyFunctionButton;

import in.srain.cube.util.CLog;

import java.util.HashMap;
import java.util.Map;

public class FunctionFragment extends BaseFragment {

    /**
     * Action matched by CarInfoReceiver. A broadcast with this action starts a violation query for
     * the current car and reapplies the header colour.
     */
    public static final String ACTION_FUNCTION = "eltanex.init.functionFragment";
    private View rootView;
    private RelativeLayout headerLayout, xianxingLayout;
    private TextView dateText, xianxingText;

    ImageView xianxingIcon;
    TextView peccancyNewValue, peccancyNewValueInfo, peccancyUnsettledValue, peccancyUnsettledValueInfo;

    private MyFunctionButton peccancyLogButton, callLogButton, feedbackButton, carSafetyButton;

    private CarInfoReceiver carInfoReceiver;


    /**
     * Packs num into the arguments bundle under "num", so the value is kept when the framework
     * recreates the fragment from its arguments.
     */
    public static FunctionFragment newInstance(int num) {
        FunctionFragment functionFragment = new FunctionFragment();

        Bundle args = new Bundle();
        args.putInt("num", num);
        functionFragment.setArguments(args);

        return functionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the view is returned unattached and the framework adds it
        // to the container.
        rootView = inflater.inflate(R.layout.fra_function_layout, null);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_muid);
        xianxingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xianx);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        peccancyNewValue = (TextView) rootView.findViewById(R.id.tv_peccancy_new_value);
        peccancyNewValueInfo = (TextView) rootView.findViewById(R.id.tv_peccancy_new_value_info);

        peccancyUnsettledValue = (TextView) rootView.findViewById(R.id.tv_peccancy_unsettled_value);
        peccancyUnsettledValueInfo = (TextView) rootView.findViewById(R.id.tv_peccancy_unsettled_value_info);
        xianxingText = (TextView) rootView.findViewById(R.id.tv_xianxing);
        // One listener instance is shared by all four buttons and picks its action from the view
        // id.
        LongPressListener buttonListener = new LongPressListener();

        peccancyLogButton = (MyFunctionButton) rootView.findViewById(R.id.bt_peccancy_log);
        carSafetyButton = (MyFunctionButton) rootView.findViewById(R.id.bt_car_safety);
        callLogButton = (MyFunctionButton) rootView.findViewById(R.id.bt_call_log);
        feedbackButton = (MyFunctionButton) rootView.findViewById(R.id.bt_feedback);
        xianxingIcon = (ImageView) rootView.findViewById(R.id.iv_xianxing);

        callLogButton.setOnClickListener(buttonListener);
        peccancyLogButton.setOnClickListener(buttonListener);
        carSafetyButton.setOnClickListener(buttonListener);
        callLogButton.setOnClickListener(buttonListener);
        feedbackButton.setOnClickListener(buttonListener);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FUNCTION);
        // A recreated view registers anew, so the receiver of the earlier view goes first.
        if (carInfoReceiver != null)
            getActivity().unregisterReceiver(carInfoReceiver);
        carInfoReceiver = new CarInfoReceiver();
        // The receiver is registered on the host activity, so it has to be unregistered on that
        // same activity, which onDestroy does for the last one.
        getActivity().registerReceiver(carInfoReceiver, intentFilter);

        xianxingLayout.setOnClickListener(new LoginGateClickListener(this));

        // Both calls need the views bound above. applyHeaderColor casts the button backgrounds,
        // and setUpPointsAndRestriction writes into dateText, xianxingText and xianxingIcon.
        applyHeaderColor();
        setUpPointsAndRestriction();
        return rootView;

    }

    /**
     * Rebuilt on every setUpPointsAndRestriction call, so each new view gets a new builder and
     * dialog.
     */
    private Dialog.Builder dialogBuilder = null;
    Dialog pointDialog = null;
    View pointDialogView;


    /**
     * Builds the points-edit dialog, fills in the date and restriction line, and sets the points
     * icon.
     */
    private void setUpPointsAndRestriction() {

        // onBuild calls onBuildDone right after the base build, which makes the dialog full width
        // with a height that wraps its content.
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            protected void onBuildDone(Dialog dialog) {

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                // The trimmed text of the et_point field is looked up on the dialog that belongs
                // to the clicked fragment.
                String pointsStr = ((EditText) fragment.getDialog().findViewById(R.id.et_point))
                        .getText().toString().trim();

                // Empty input shows a toast and still runs the base positive handler. A value over
                // 12 returns before that call, so the two rejections leave the dialog differently.
                if (StringUtil.isEmpty(pointsStr)) {
                    ToastUtils.showMessage("驾照分数不能为空");
                    super.onPositiveActionClicked(fragment);
                    return;
                }

                int points = Integer.valueOf(pointsStr);
                // Only the upper bound is checked here. For example, 13 is rejected with a toast
                // while 12 goes on to the comparison below.
                if (points > 12) {
                    ToastUtils.showMessage("驾照分数不能大于12分");
                    return;
                }

                // The request is only sent when the value differs from the stored points, or when
                // no user model holds them. Confirming an unchanged value just closes the dialog.
                if (BaseApplication.getUserModel() == null || points != BaseApplication.getUserModel().getUserDriverPointsLeft()) {

                    updatePoints(points);
                }

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }

            @Override
            protected Dialog onBuild(Context context, int styleId) {
                CLog.e("Show", "");
                Dialog dialog = super.onBuild(context, styleId);
                onBuildDone(dialog);
                return dialog;
            }

            @Override
            public Dialog.Builder contentView(int layoutResId) {
                CLog.e("contentView", " " + layoutResId);
                return super.contentView(layoutResId);
            }
        };

        // The content view is inflated on its own and handed to the built dialog, together with
        // the title, action labels and both action listeners.
        pointDialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_dialog_point, null);
        pointDialog = dialogBuilder.build(getActivity())
                .title("修改分数")
                .negativeAction("取消")
                .positiveAction("确认")
                .contentView(pointDialogView)
                .negativeActionClickListener(new DismissDialogClickListener(this))
                .positiveActionClickListener(new PointsInputConfirmListener(this));


        // Needs at least two entries. The first two are today's restricted digits, and a "+" in
        // either one shows that there is no restriction today.
        String[] dayCodes = BaseApplication.dayCodes;
        // Prints month and day followed by the full weekday name.
        dateText.setText(TimeToUtil.getSystemTimeSetFormat("MM月dd日 EEEE"));

        String code1 = dayCodes[0];
        String code2 = dayCodes[1];

        CarModel carModel = BaseApplication.getCarModel();
        boolean violate = false;
        if (carModel != null && !StringUtil.isEmpty(carModel.getCarNumber())) {

            // the last digit of the plate decides whether the car is restricted today
            String carNumber = carModel.getCarNumber();
            // Walks backwards from the last character and stops at the first digit, whether or not
            // it matches. Index 0 is never checked. For "AB12C3X" the scan skips 'X', finds '3',
            // and marks the car restricted if either code is "3".
            for (int i = carNumber.length() - 1; i > 0; i--) {
                String digit = String.valueOf(carNumber.charAt(i));
                if (StringUtil.isNumeric(digit)) {
                    if (code1.equals(digit) || code2.equals(digit))
                        violate = true;
                    break;
                }
            }

            if (code1.equals("+") || code2.equals("+")) {
                xianxingText.setText("今日限行 无");
            } else {
                xianxingText.setText("今日限行" + code1 + "，" + code2);
            }

            // Red marks a plate whose last digit is restricted today; otherwise the line is green.
            if (violate) {
                xianxingText.setTextColor(getResources().getColor(R.color.cube_holo_red_light));
            } else {
                xianxingText.setTextColor(getResources().getColor(R.color.cube_holo_green_light));
            }

        } else {
            // With no car or an empty plate there is nothing to compare, so the line always stays
            // green.
            if (code1.equals("+") || code2.equals("+")) {
                xianxingText.setText("今日限行 无");
            } else {
                xianxingText.setText("今日限行" + code1 + "，" + code2);
            }
            xianxingText.setTextColor(getResources().getColor(R.color.cube_holo_green_light));
        }


        UserModel userModel = BaseApplication.getUserModel();
        if (userModel != null) {
            // The icon resource comes from PointEnum for the stored remaining points. With no user
            // model the icon keeps its layout default.
            int rid = PointEnum.getRid(userModel.getUserDriverPointsLeft());
            xianxingIcon.setBackgroundResource(rid);
        }
        xianxingIcon.setOnClickListener(new PointsEditClickListener(this));
    }

    /**
     * These actions fire on a long press, not on a click. The violation and call-log pages send
     * users who are not logged in to ActLogin instead.
     */
    private class LongPressListener implements MyFunctionButton.OnLongPressListener {

        @Override
        public void onLongPress(View v) {
            // Each case logs its analytics event before it navigates. The violation case also
            // passes the FROM_WEIZHANG launch type to ActRegistCar under "_data".
            switch (v.getId()) {
                case R.id.bt_peccancy_log:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_003");
                    if (AppPrefs.isLogin()) {
                        Intent intent = new Intent(getActivity(), ActRegistCar.class);
                        intent.putExtra("_data", ActRegistCar.Lunch_Type.FROM_WEIZHANG);
                        startActivity(intent);
                    } else {
                        openActivity(ActLogin.class);
                    }
                    break;
                case R.id.bt_car_safety:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_004");
                    openActivity(ActCarSafety.class);
                    break;

                case R.id.bt_call_log:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_005");
                    if (AppPrefs.isLogin()) {
                        openActivity(ActPhonePage.class);
                    } else {
                        openActivity(ActLogin.class);
                    }
                    break;

                case R.id.bt_feedback:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_006");
                    openActivity(ActFeedBack.class);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Paints the header and the four button backgrounds with HeaderSecondaryColor from the
     * Constant singleton. The casts need each background to be a GradientDrawable, or they throw
     * ClassCastException. initPaints runs after the backgrounds are recoloured. The receiver calls
     * this too, so the colour can change while the view is shown.
     */
    private void applyHeaderColor() {
        headerLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);

        ((GradientDrawable) (peccancyLogButton.getBackground()))
                .setColor(Constant.getInstans().HeaderSecondaryColor);
        ((GradientDrawable) (carSafetyButton.getBackground()))
                .setColor(Constant.getInstans().HeaderSecondaryColor);
        ((GradientDrawable) (callLogButton.getBackground()))
                .setColor(Constant.getInstans().HeaderSecondaryColor);
        ((GradientDrawable) (feedbackButton.getBackground()))
                .setColor(Constant.getInstans().HeaderSecondaryColor);


        peccancyLogButton.initPaints();
        carSafetyButton.initPaints();
        callLogButton.initPaints();
        feedbackButton.initPaints();
    }

    /**
     * Returns at once and the request runs asynchronously. The only field sent is
     * userDriverPointsLeft as a string (8 becomes "8"), posted to the UpdateUserInfo URL. The
     * response listener is given the fragment and the points.
     */
    void updatePoints(final int points) {

        showLoading("请稍等");
        Map<String, String> _params = new HashMap<>();
        _params.put("userDriverPointsLeft", points + "");

        NormalPostRequest postRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateUserInfo),
                new PointsUpdateResponseListener(this, points), new PointsUpdateErrorListener(this), _params);

        BaseApplication.getVolleyQueue().add(postRequest);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so getActivity still returns the activity the receiver
        // was registered on.
        if (carInfoReceiver != null)
            getActivity().unregisterReceiver(carInfoReceiver);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views. The
     * header is recoloured even when there is no current car.
     */
    private class CarInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CarModel currentCar = BaseApplication.getCarModel();
            if (currentCar != null) {
                queryCarViolation(currentCar.getCarId(), "02", currentCar.getCarNumber(), currentCar.getCarVehicleNumber());
            }
            applyHeaderColor();
        }
    }


    /**
     * Sends carType "02", the carId, the plate without its first character and the vehicle number.
     * For example, "AB123" is sent as "B123". A null or empty plate returns before any request is
     * built.
     */
    private void queryCarViolation(String carId, String carType, String carNo, String vin) {
        Map<String, String> _params = new HashMap<>();
        _params.put("carType", "02");
        if (StringUtil.isEmpty(carNo)) {
            return;
        } else {
            _params.put("carId", carId);
            _params.put("carNumber", carNo.substring(1, carNo.length()));
            _params.put("vehicleNumber", vin);
        }

        // The parameters are encoded into the GET URL, and the same map is also passed to the
        // request.
        NormalGetRequest getRequest = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.QueryCarViolation), _params), new ViolationQueryResponseListener(this), new ViolationQueryErrorListener(this), _params);

        BaseApplication.getVolleyQueue().add(getRequest);

    }

    /**
     * Public static counters starting at 0. They are shared by every instance and last for the
     * life of the process.
     */
    public static int peccancyNewCount = 0;
    public static int peccancyUnsettledCount = 0;
    public static int peccancyNewPoints = 0;
    public static int peccancyNewFines = 0;
    public static int peccancyUnsettledFines = 0;
    public static int peccancyUnsettledPoints = 0;
}
