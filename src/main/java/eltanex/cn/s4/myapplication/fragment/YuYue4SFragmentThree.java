/*
 * Final step of the booking flow: a read-only summary of the dealer, the user, the car and the
 * chosen slot. onCreateView finds the views and colours the header. onActivityCreated then fills
 * them from BaseApplication's dealer and car models and from static fields on ActYuYue.
 * submitReservation builds a POST request to the SubmitMyReservation endpoint and queues it, with
 * response and error listeners that hold this fragment.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActYuYue;
import eltanex.cn.s4.myapplication.entity.BaseDate;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.UserModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.HashMap;
import java.util.Map;

public class YuYue4SFragmentThree extends BaseFragment {
    private View rootView;

    private TextView s4NameView;
    private TextView s4PhoneView;
    private TextView s4AddressView;
    private TextView createTimeView;

    private TextView userNameView;
    private TextView userPhoneView;

    private TextView carBrandView;//车品牌
    private TextView carNumberView;//车牌号码
    private TextView carVnumView;//车架号

    private TextView reservationTypeView;//预约类型
    private TextView otherView;//其他
    private TextView reservationTimeView;//预约时间

    private TextView s4InfoView;
    private RelativeLayout topLayout;


    private S4Model s4Model;
    private UserModel userModel;
    private CarModel carModel;
    private BaseDate baseDate;
    private Context context;


    public static YuYue4SFragmentThree newInstance() {
        YuYue4SFragmentThree fragment = new YuYue4SFragmentThree();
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
        rootView = inflater.inflate(R.layout.fra_yuyue_three_layout, null);

        s4NameView = (TextView) rootView.findViewById(R.id.tv_s4_name);
        s4PhoneView = (TextView) rootView.findViewById(R.id.tv_s4_phone);
        s4AddressView = (TextView) rootView.findViewById(R.id.tv_s4_address);
        createTimeView = (TextView) rootView.findViewById(R.id.tv_creat_time);

        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        userPhoneView = (TextView) rootView.findViewById(R.id.tv_user_phone);

        carBrandView = (TextView) rootView.findViewById(R.id.tv_car_x);
        carNumberView = (TextView) rootView.findViewById(R.id.tv_car_num);
        carVnumView = (TextView) rootView.findViewById(R.id.tv_car_vnum);

        reservationTypeView = (TextView) rootView.findViewById(R.id.tv_yy_xby);
        otherView = (TextView) rootView.findViewById(R.id.tv_yy_other);
        reservationTimeView = (TextView) rootView.findViewById(R.id.tv_yy_time);
        s4InfoView = (TextView) rootView.findViewById(R.id.tv_4s_info);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.ly_top);

        applyHeaderColor();

        return rootView;
    }

    private void applyHeaderColor() {
        // The colour comes from the shared Constant instance, so the header follows whatever
        // secondary colour is set there.
        topLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        applyViewState();
    }

    private void applyViewState() {

        // The dealer block and the creation time are filled only when a dealer model exists.
        // Without one, those views keep their layout text.
        s4Model = BaseApplication.getS4Model();
        if(s4Model!=null){
            s4NameView.setText(StringUtil.getDefultString(s4Model.getS4Name()));
            s4PhoneView.setText(StringUtil.getDefultString(s4Model.getS4PhoneNumber1()));
            s4AddressView.setText(StringUtil.getDefultString(s4Model.getS4Address()));

            // The creation time is the device's current time when this screen fills in, not a
            // value taken from the reservation.
            createTimeView.setText(""+TimeToUtil.getSystemTimeSetFormat("yyyy年MM月dd日 HH:mm"));


        }

        // These fields come from static state on ActYuYue, which must be set before this fragment
        // reaches onActivityCreated.
        userNameView.setText(""+ StringUtil.getDefultString(ActYuYue.reserveName));
        userPhoneView.setText(""+StringUtil.getDefultString(ActYuYue.reservePhone));

        carVnumView.setText(StringUtil.getDefultString(ActYuYue.reserveExtra));
        otherView.setText(""+ActYuYue.reserveContent);
        // Both reserveDate and reserveTime are dereferenced here, so both must be non-null by this
        // point.
        reservationTimeView.setText(ActYuYue.reserveDate.getDate()+" "+ActYuYue.reserveTime.getDate());
        // The reserveNote value is placed inside a sentence as a number of hours.
        s4InfoView.setText("我们会在预约申请通过后"+ActYuYue.reserveNote+"小时内与您联系，请确保以下信息准确无误，谢谢！");

        carModel = BaseApplication.getCarModel();
        if(carModel!=null){
            carBrandView.setText(StringUtil.getDefultString(carModel.getBrandName()));
            carNumberView.setText(StringUtil.getDefultString(carModel.getCarNumber()));
        }

        // Uses the same 0 to 2 numbering as the check boxes in YuYue4SFragmentOne. Any other
        // value, such as -1, leaves the type view unchanged.
        switch (ActYuYue.reserveTypeIndex){
            case 0:
                reservationTypeView.setText("维修");
                break;
            case 1:
                reservationTypeView.setText("大保养");
                break;
            case 2:
                reservationTypeView.setText("小保养");
                break;
        }


    }

    /**
     * The request is sent asynchronously through the shared queue. The outcome reaches the
     * fragment only through the two listeners.
     */
    private void submitReservation(String airPortCode){
        Map<String, String> reservationParams = new HashMap<String, String>();

        NormalPostRequest submitReservationRequest = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.SubmitMyReservation),
                new YuYue4SThreeResponseListener(this),
                new YuYue4SThreeErrorListener(this),
                reservationParams);
        BaseApplication.getVolleyQueue().add(submitReservationRequest);
    }


}
