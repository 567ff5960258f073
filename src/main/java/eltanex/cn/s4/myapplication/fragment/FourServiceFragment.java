/*
 * Builds the home service screen: five cards, four phone buttons and the store address. In
 * onCreateView it reads the current store once, picks free-call or plain phone icons for the four
 * numbers, and attaches one shared TabClickListener to all five cards. onActivityCreated, which
 * runs after the views exist, attaches the phone and move-store button listeners. Card taps are
 * routed to booking, quick help, scratch menu, breakdown or store move screens. Which screen opens
 * depends on login, the selection type, a chosen store and car, and whether their brand ids match.
 * A broadcast on "com.eltanex.s4.init_color_b" rereads only the address.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Button;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActBreakdown;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActMoveStore;
import eltanex.cn.s4.myapplication.activity.ActQkHelp;
import eltanex.cn.s4.myapplication.activity.ActYuyueTimeList;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

public class FourServiceFragment extends BaseFragment {
    /**
     * Root view inflated into the container without attaching; each onCreateView replaces it.
     */
    private View rootView;
    /**
     * Store snapshot set in onCreateView; see the note there on which checks use it.
     */
    S4Model s4Model;
    private CardView cardTab1;
    private CardView cardTab2;
    private CardView cardTab3;
    private CardView cardTab4;
    private CardView cardTab5;
    private Button btnTab1;
    private Button btnTab2;
    private Button btnTab3;
    private Button btnTab4;
    private Button btnTab5;
    private TextView addressView;
    /**
     * Receiver kept so a recreated view or onDestroy can unregister it.
     */
    private ColorReceiver colorReceiver;
    public static FourServiceFragment newInstance() {
        FourServiceFragment fourServiceFragment = new FourServiceFragment();
        Bundle bundle = new Bundle();
        fourServiceFragment.setArguments(bundle);
        return fourServiceFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        IntentFilter filter = new IntentFilter("com.eltanex.s4.init_color_b");
        // A recreated view registers anew, so the receiver of the earlier view goes first.
        if (colorReceiver != null)
            getActivity().unregisterReceiver(colorReceiver);
        colorReceiver = new ColorReceiver();
        getActivity().registerReceiver(colorReceiver, filter);
        rootView = inflater.inflate(R.layout.fra_fourservice_layout, container, false);
        // The store is read once, when the view is created. The tab 1 and tab 2 checks in
        // TabClickListener use this snapshot, while showAddress and tab 5 read the current
        // model, so a store change is not seen by tabs 1 and 2 until the view is recreated.
        s4Model = BaseApplication.getS4Model();
        cardTab1 = (CardView) rootView.findViewById(R.id.card_tab_1);
        cardTab2 = (CardView) rootView.findViewById(R.id.card_tab_2);
        cardTab3 = (CardView) rootView.findViewById(R.id.card_tab_3);
        cardTab4 = (CardView) rootView.findViewById(R.id.card_tab_4);
        cardTab5 = (CardView) rootView.findViewById(R.id.card_tab_5);

        btnTab1 = (Button) rootView.findViewById(R.id.bt_tab_1);
        btnTab2 = (Button) rootView.findViewById(R.id.bt_tab_2);
        btnTab3 = (Button) rootView.findViewById(R.id.bt_tab_3);
        btnTab4 = (Button) rootView.findViewById(R.id.bt_tab_4);
        btnTab5 = (Button) rootView.findViewById(R.id.bt_tab_5);

        addressView = (TextView) rootView.findViewById(R.id.tv_address);
        // Icons are chosen only when the selection type is S4 and a store exists; otherwise every
        // button keeps the background from the layout.
        if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4 && s4Model != null) {

            // 400开头的号码显示免费电话图标
            if (!StringUtil.isEmpty(s4Model.getS4PhoneNumber1())) {
                // For example, "4001234567" gets the free-call drawable and any other number gets
                // the plain phone drawable; when StringUtil.isEmpty is true, the button keeps its
                // layout background.
                if(s4Model.getS4PhoneNumber1().startsWith("400"))
                    btnTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_free_3x));
                else
                    btnTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_3x));
            }
            if (!StringUtil.isEmpty(s4Model.getS4PhoneNumber2())) {
                if(s4Model.getS4PhoneNumber2().startsWith("400"))
                    btnTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_free_3x));
                else
                    btnTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_3x));
            }
            if (!StringUtil.isEmpty(s4Model.getS4PhoneNumber3())) {
                if(s4Model.getS4PhoneNumber3().startsWith("400"))
                    btnTab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_free_3x));
                else
                    btnTab3.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_3x));
            }
            if (!StringUtil.isEmpty(s4Model.getS4PhoneNumber4())) {
                if(s4Model.getS4PhoneNumber4().startsWith("400"))
                    btnTab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_free_3x));
                else
                    btnTab4.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_phone_3x));
            }
        }

        // One listener instance serves all five cards and tells them apart by view id in onClick.
        TabClickListener listener = new TabClickListener();
        cardTab1.setOnClickListener(listener);
        cardTab2.setOnClickListener(listener);
        cardTab3.setOnClickListener(listener);
        cardTab4.setOnClickListener(listener);
        cardTab5.setOnClickListener(listener);
        showAddress();
        return rootView;
    }

    /**
     * Reads the current store, not the snapshot, and sets text only for a non-empty address, so a
     * blank address leaves whatever text the view already shows.
     */
    private void showAddress() {
        S4Model s4Model = BaseApplication.getS4Model();
        if (s4Model != null) {
            if (!StringUtil.isEmpty(s4Model.getS4Address()))
                addressView.setText(s4Model.getS4Address());
        }

    }

    /**
     * The buttons were found in onCreateView, which runs before this method, so they are not null
     * here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnTab1.setOnClickListener(new S4Phone1ClickListener(this));
        btnTab2.setOnClickListener(new S4Phone2ClickListener(this));
        btnTab3.setOnClickListener(new S4Phone3ClickListener(this));
        btnTab4.setOnClickListener(new S4Phone4ClickListener(this));
        // The move-store button listener is attached only if a store is chosen at this moment;
        // otherwise that button gets no listener for the life of this view.
        if (BaseApplication.getS4Model() != null) {
            btnTab5.setOnClickListener(new MoveStoreClickListener(this));
        }
    }

    /**
     * Unregisters only while attached to an activity and a receiver exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity()!=null&&colorReceiver!=null){
            getActivity().unregisterReceiver(colorReceiver);
        }
    }

    /**
     * On each broadcast it refreshes the address alone; the phone icons and the store snapshot
     * stay as they were when the view was created.
     */
    private class ColorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showAddress();
        }
    };
    /**
     * Dispatches card taps by id. Tabs 1 and 2 use the store snapshot and need, in order, S4
     * selection type, a store, a chosen car, and a store brand id equal to the car's brand id. For
     * example, store brand "12" with car brand "12" passes, while car brand "15" shows a toast
     * naming the store's brand. Tab 1 also requires login first. Tab 3 needs only login, and tab 4
     * has no checks. Tab 5 rereads the current store and does nothing when the check fails.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tab 2 has no login check, unlike tab 1.
                case R.id.card_tab_2:
                    if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
                        if (s4Model != null) {
                            CarModel carModel = BaseApplication.getCarModel();
                            if (carModel == null) {
                                ToastUtils.showMessage("您还没有选择爱车");
                            } else {
                                if (!StringUtil.isEmpty(s4Model.getBrandId())) {
                                    if (s4Model.getBrandId().equals(carModel.getBrandId())) {
                                        // Records a Umeng analytics event before opening quick
                                        // help.
                                        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_006");
                                        // The saved preference picks the quick help mode: type TWO
                                        // when checked, ONE otherwise.
                                        if (AppPrefs.isQkChecked())
                                        {
                                            Intent intent = new Intent(getActivity(), ActQkHelp.class);
                                            intent.putExtra("_type", ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_TWO);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActQkHelp.class);
                                            intent.putExtra("_type", ActQkHelp.Service_Type.SERVICE_TYPE_QKHELP_ONE);
                                            startActivity(intent);
                                        }
                                    } else
                                        ToastUtils.showMessage("本店仅为" + s4Model.getS4BrandName() + "提供专属服务");
                                } else
                                    ToastUtils.showMessage("本店仅为" + s4Model.getS4BrandName() + "提供专属服务");
                            }
                        } else
                            ToastUtils.showMessage("您还没有选择4S店");
                    } else
                        ToastUtils.showMessage("您还没有选择4S店");
                    break;
                case R.id.card_tab_3:
                    // Without login, the tap opens the login screen instead of the scratch menu.
                    if (AppPrefs.isLogin()) {
                        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_007");
                        Intent intent = new Intent(getActivity(), ActQkHelp.class);
                        intent.putExtra("_type", ActQkHelp.Service_Type.SERVICE_TYPE_SCRATCH_MENU);
                        startActivity(intent);
                    } else
                        openActivity(ActLogin.class);
                    break;
                case R.id.card_tab_1:
                    // Login is checked before any store or car check, so a logged-out user goes to
                    // login even with no store chosen.
                    if (!AppPrefs.isLogin())
                        openActivity(ActLogin.class);
                    else {
                        if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
                            if (s4Model != null) {
                                CarModel carModel = BaseApplication.getCarModel();
                                if (carModel == null) {
                                    ToastUtils.showMessage("您还没有选择爱车");
                                } else {
                                    if (!StringUtil.isEmpty(s4Model.getBrandId())) {
                                        if (s4Model.getBrandId().equals(carModel.getBrandId())){
                                            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_005");
                                            openActivity(ActYuyueTimeList.class);
                                        }
                                        else
                                            ToastUtils.showMessage("本店仅为" + s4Model.getS4BrandName() + "提供专属服务");
                                    } else
                                        ToastUtils.showMessage("本店仅为" + s4Model.getS4BrandName() + "提供专属服务");
                                }
                            } else
                                ToastUtils.showMessage("您还没有选择4S店");
                        } else
                            ToastUtils.showMessage("您还没有选择4S店");
                    }
                    break;
                case R.id.card_tab_5:
                    // This local shadows the snapshot field, so tab 5 always sees the store chosen
                    // at the time of the tap.
                    S4Model s4Model = BaseApplication.getS4Model();
                    // When either check fails, the tap shows no message and opens nothing.
                    if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
                        if (s4Model != null) {
                            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_009");
                            openActivity(ActMoveStore.class);
                        }
                    }
                    break;

                // Tab 4 opens the breakdown screen for every user, with no login, store or car
                // check.
                case R.id.card_tab_4:
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_6_008");
                    openActivity(ActBreakdown.class);
                    break;
                default:
                    break;
            }
        }
    }

}
