/*
 * Drives a three-step booking flow in one activity. showFirstStep, showSecondStep and
 * showThirdStep swap fragments into R.id.content, recolour the step header and relabel the next
 * button. The runType field records which step is showing, and goBack and onBackPressed pop the
 * fragment back stack and move runType and the header one step back. Form values sit in the public
 * static reserve* fields, which submitReservation reads to build a POST that goes through the
 * shared Volley queue. Header text, logo and colours come from BaseApplication and the Constant
 * singleton.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.BaseDate;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.fragment.YuYue4SFragmentOne;
import eltanex.cn.s4.myapplication.fragment.YuYue4SFragmentThree;
import eltanex.cn.s4.myapplication.fragment.YuYue4SFragmentTwo;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.HashMap;
import java.util.Map;

public class ActYuYue extends BaseActionBarActivity {

    /**
     * Latest fragments created by showFirstStep and showSecondStep; each call replaces the stored
     * instance.
     */
    YuYue4SFragmentOne fragmentOne;
    YuYue4SFragmentTwo fragmentTwo;
    protected ImageButton backButtonView;
    protected TextView titleView;

    private Button nextButton;
    private ImageButton backButton;
    private TextView s4InfoView;
    private TextView carInfoView;
    private ImageView logoView;
    private TextView stepInfoView;

    S4Model s4Model;
    CarModel carModel;
    /**
     * Form values are held in static fields, so they outlive this activity instance and are shared
     * by all instances; submitReservation reads name, phone, content, date, time and type index
     * from here.
     */
    public static String reserveName;
    public static String reservePhone;
    public static String reserveExtra;
    public static String reserveContent;
    public static BaseDate reserveDate;
    public static BaseDate reserveTime;
    /**
     * Mapped to a type name by getReserveTypeName; only 0, 1 and 2 give a name.
     */
    public static int reserveTypeIndex;
    public static String reserveNote;
    /**
     * Step currently shown; it has to match the fragment on top so that back handling rewinds the
     * header to the right step.
     */
    RunType runType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yuyue_layout);
        nextButton = (Button) findViewById(R.id.bt_new);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new YuYueCloseListener(this));
        s4InfoView = (TextView) findViewById(R.id.tv_s4_info);
        carInfoView = (TextView) findViewById(R.id.tv_car_info);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        titleView = (TextView) findViewById(R.id.tv_title);
        stepInfoView = (TextView) findViewById(R.id.tv_top_infp);

        // This is the same view as backButton. A view keeps only one click listener, so
        // YuYueBackClickListener replaces the YuYueCloseListener set above.
        backButtonView = (ImageButton) findViewById(R.id.bt_back);
        backButtonView.setOnClickListener(new YuYueBackClickListener(this));

        // Also set by showFirstStep, which runs next.
        runType = RunType.RUN_TYPE_ONE;

        // Listener classes receive this activity; the package-private step and request methods
        // below are visible to classes in this package.
        nextButton.setOnClickListener(new YuYueSubmitListener(this));

        // showFirstStep commits the step-one fragment and paints the header; loadHeaderInfo then
        // fills shop and car text, and applyHeaderColors recolours the bar, header and button.
        showFirstStep();
        loadHeaderInfo();
        applyHeaderColors();
    }

    /**
     * Fills the top bar from the shop and car models held by BaseApplication; when either is null
     * the matching views keep their layout content.
     */
    private void loadHeaderInfo() {
        s4Model = BaseApplication.getS4Model();
        if(null!=s4Model){
            s4InfoView.setText(s4Model.getS4Name() + "    服务中心");
            // A new loader and cache are built on each call; the bundled logo is shown both while
            // loading and when the fetch fails.
            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageLoader.ImageListener listener = ImageLoader
                    .getImageListener(logoView, R.drawable.logo_eltanex_2x,
                            R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getS4Logo(), listener);
        }
        carModel = BaseApplication.getCarModel();
        if(null!=carModel){
            // Brand and plate are joined by four spaces, each passed through
            // StringUtil.getDefultString.
            carInfoView.setText(StringUtil.getDefultString(carModel.getBrandName()) + "    " + StringUtil.getDefultString(carModel.getCarNumber()));
        }
    }

    /**
     * With an empty back stack the activity finishes. Otherwise the header is rewound one step and
     * then the top entry is popped. On step one with entries still on the stack, only the pop
     * happens.
     */
    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int count = getSupportFragmentManager().getBackStackEntryCount();
        int stackCount = fm.getBackStackEntryCount();
        if (stackCount <= 0) {
            finish();
        } else {
            if (count > 0) {
                FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);

                // Spans are rebuilt from scratch. The label is 12 characters: "选择服务" is 0–4 and
                // "选择服务>预约时间" is 0–9, so the end of the white span marks how far the user has come
                // and the rest is dimmed.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("选择服务>预约时间>提交");

                switch (runType) {
                    case RUN_TYPE_ONE:

                        break;
                    case RUN_TYPE_TWO:
                        runType = RunType.RUN_TYPE_ONE;
                        // Back to step one: white over 0–4, dimmed over 4–12.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 4, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stepInfoView.setText(spannableString);
                        nextButton.setText("下一步");
                        break;
                    case RUN_TYPE_THREE:
                        runType = RunType.RUN_TYPE_TWO;
                        // Back to step two: white over 0–9, dimmed over 9–12.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 9, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        stepInfoView.setText(spannableString);
                        nextButton.setText("下一步");
                        break;
                }
            }
            // popBackStack is queued rather than run at once, so the header and button change
            // before the fragment swap.
            fm.popBackStack();
        }
    }

    /**
     * Paints the top bar, step header and next button with the theme colours held by the Constant
     * singleton.
     */
    private void applyHeaderColors() {
        ((RelativeLayout) findViewById(R.id.rl_topbar)).setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        stepInfoView.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        nextButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    /**
     * Makes step one the only screen. The header highlights "选择服务" (characters 0–4), and the back
     * stack is emptied so that back from here finishes the activity.
     */
    private void showFirstStep() {
        nextButton.setText("下一步");
        SpannableStringBuilder spannableString = new SpannableStringBuilder("选择服务>预约时间>提交");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 4, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stepInfoView.setText(spannableString);

        runType = RunType.RUN_TYPE_ONE;

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentOne = YuYue4SFragmentOne.newInstance();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Not added to the back stack, so this fragment is the root of the flow.
        ft.replace(R.id.content, fragmentOne);

        // Pop everything off of the back stack
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // The pops are queued, so getBackStackEntryAt(i) stays valid while looping; popping entry
        // 0 inclusively already takes the whole stack. They are queued ahead of the commit below,
        // so the replace runs on an emptied stack.
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(i);
            int id = backEntry.getId();
            // The entry with this id and everything above it are removed.
            fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        ft.commit();
    }

    /**
     * Moves to step two: it highlights characters 0–9 and pushes the step-two fragment.
     */
    final void showSecondStep() {

        nextButton.setText("下一步");
        SpannableStringBuilder spannableString = new SpannableStringBuilder("选择服务>预约时间>提交");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 9, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stepInfoView.setText(spannableString);
        runType = RunType.RUN_TYPE_TWO;

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTwo = YuYue4SFragmentTwo.newInstance();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first two animations play when moving forward and the last two when this entry is
        // popped.
        ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        ft.replace(R.id.content, fragmentTwo);
        // This entry lets back return to step one; goBack and onBackPressed pop the top entry
        // without using this name.
        ft.addToBackStack("YuYue4SFragmentOne");
        ft.commit();
    }

    /**
     * Final step: the whole 12-character label turns white and the next button reads "提交"
     * (submit).
     */
    final void showThirdStep() {
        nextButton.setText("提交");
        SpannableStringBuilder spannableString = new SpannableStringBuilder("选择服务>预约时间>提交");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stepInfoView.setText(spannableString);
        runType = RunType.RUN_TYPE_THREE;

        FragmentManager fragmentManager = getSupportFragmentManager();
        YuYue4SFragmentThree fragmentThree = YuYue4SFragmentThree.newInstance();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        ft.replace(R.id.content, fragmentThree);
        // Popping this entry returns to step two.
        ft.addToBackStack("YuYue4SFragmentTwo");
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // super pops the top back stack entry, or finishes the activity when the stack is empty;
        // runType and the header are then moved back one step. On step one nothing further
        // changes.
        super.onBackPressed();
        SpannableStringBuilder spannableString = new SpannableStringBuilder("选择服务>预约时间>提交");
        switch (runType) {
            case RUN_TYPE_TWO:
                runType = RunType.RUN_TYPE_ONE;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 4, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stepInfoView.setText(spannableString);
                nextButton.setText("下一步");


                break;
            case RUN_TYPE_THREE:
                runType = RunType.RUN_TYPE_TWO;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cube_mints_white)), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_77)), 9, "选择服务>预约时间>提交".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stepInfoView.setText(spannableString);
                nextButton.setText("下一步");
                break;
        }
    }


    /**
     * 提交预约信息
     */
    void submitReservation(CarModel carModel, S4Model s4Model) {
        // Shows a loading indicator; the response and error listeners both receive this activity.
        showLoading("正在提交");
        Map parameter=new HashMap<>();
        // carModel, s4Model, reserveDate and reserveTime must all be non-null, since each is
        // dereferenced while building the parameters.
        parameter.put("carId",carModel.getCarId());

        String date=TimeToUtil.getSystemTimeSetFormat(reserveDate.getDateTime(),"yyyy-MM-dd");
        String time = reserveTime.getDate();
        parameter.put("s4Id",s4Model.getS4Id());
        parameter.put("reserveName", reserveName);
        // Sent as "yyyy-MM-dd HH:mm:ss": a time value of "09:30" becomes "<date> 09:30:00", so
        // reserveTime.getDate() has to hold hours and minutes only.
        parameter.put("reserveTime",date+" "+time+":00");
        parameter.put("reservePhone",reservePhone);
        parameter.put("reserveContent",reserveContent);
        // The server gets the Chinese type name, not the index.
        parameter.put("reserveType",getReserveTypeName(reserveTypeIndex));

        NormalPostRequest request=new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.SubmitMyReservation), new YuYueResponseListener(this), new YuYueErrorListener(this), parameter);
        BaseApplication.getVolleyQueue().add(request);
    }

    void updateUserInfo(Map map) {
        // Posts the given map unchanged as the user-info update; the same map goes to
        // UserInfoSaveListener, so the success path sees what was sent.
        NormalPostRequest request=new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateUserInfo), new  UserInfoSaveListener(this, map), new YuYueNetErrorListener(this), map);
        BaseApplication.getVolleyQueue().add(request);
    }

    /**
     * Does nothing when BaseApplication has no car model. carNumber must be non-null and is sent
     * upper-cased, e.g. "ab123" goes out as "AB123", while CarNumberSaveListener receives the text
     * as passed in.
     */
    void updateCarNumber(String carNumber) {
        CarModel carModel= BaseApplication.getCarModel();
        if(null!=carModel){
            Map<String, String> parameters = new HashMap<>();
            parameters.put("carId", carModel.getCarId());
            parameters.put("carVehicleNumber", carNumber.toUpperCase());
            NormalPostRequest postRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateMyCarInfo), new CarNumberSaveListener(this, carNumber), new YuYueNetErrorListener(this), parameters);
            BaseApplication.getVolleyQueue().add(postRequest);
        }
    }


    /**
     * 0 is repair (维修), 1 major service (大保养) and 2 minor service (小保养); any other index leaves
     * type at its initial empty value.
     */
    private String getReserveTypeName(int reserveTypeIndex) {
        String type="";
        switch (reserveTypeIndex){
            case 0:
                type="维修";
                break;
            case 1:
                type = "大保养";
                break;
            case 2:
                type = "小保养";
                break;
        }
        return type;
    }


    /**
     * The three booking steps, in the order they are shown.
     */
    static enum RunType {
        RUN_TYPE_ONE,
        RUN_TYPE_TWO,
        RUN_TYPE_THREE,

    }
}
