/*
 * Hosts the quick-help and accident-handling screens as fragments swapped into R.id.content, under
 * a shared header that shows the service center name, logo and car. The "_type" extra picks the
 * first screen in onCreate. The show methods then replace the content, set the title, rebind the
 * call and delete buttons, and most of them add a named back stack entry. When the user goes back,
 * onBackPressed or popFragments reads the name of each entry it pops and hands it to
 * configureForTab, which restores the title and buttons from that name.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;
import eltanex.cn.s4.myapplication.fragment.FraOnsite;
import eltanex.cn.s4.myapplication.fragment.FraOnsiteList;
import eltanex.cn.s4.myapplication.fragment.FraOnsiteShow;
import eltanex.cn.s4.myapplication.fragment.FraQkHelp_One;
import eltanex.cn.s4.myapplication.fragment.FraQkHelp_Two;
import eltanex.cn.s4.myapplication.fragment.FraScratch_Menu;
import eltanex.cn.s4.myapplication.fragment.FraScratch_Safty;
import eltanex.cn.s4.myapplication.fragment.ServiceAccidentFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceQkCenterFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceSaftyFragment;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import in.srain.cube.util.CLog;

import java.util.HashMap;
import java.util.Map;

public class ActQkHelp extends BaseActivity {
    private RelativeLayout topLayout;
    private TextView s4InfoView;
    private TextView carInfoView;
    private Button callButton;
    private Button deleteButton;
    private ImageView logoImage;
    private ImageButton backButton;
    private TextView titleText;
    private boolean needsRefresh = false;

    /**
     * Stays SERVICE_TYPE_QKHELP_ONE when the launching intent has no "_type" extra. onCreate
     * switches on it to choose the first screen, and showQkHelpTwoFragment checks it to decide
     * whether to set the title.
     */
    private Service_Type serviceType = Service_Type.SERVICE_TYPE_QKHELP_ONE;
    /**
     * Filled from BaseApplication in onCreate; bindHeaderInfo reads its own local copy instead of
     * this field.
     */
    S4Model s4Model;

    /**
     * Travels through the intent as a Serializable extra, which every enum supports, and is cast
     * back in onCreate.
     */
    public static enum Service_Type {
        SERVICE_TYPE_QKHELP_ONE, SERVICE_TYPE_QKHELP_TWO, SERVICE_TYPE_SCRATCH_MENU;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qk_help_layout);
        Intent intent = getIntent();
        if (intent.hasExtra("_type")) {
            serviceType = (Service_Type) intent.getSerializableExtra("_type");
        }
        s4Model = BaseApplication.getS4Model();
        // initViews has to run first, because applyHeaderColors and bindHeaderInfo use the views
        // it looks up.
        initViews();
        applyHeaderColors();
        bindHeaderInfo();
        // Each case sets the call button's listener for its screen, replacing the one set in
        // initViews. For the scratch menu this happens inside showScratchMenuFragment.
        switch (serviceType) {
            case SERVICE_TYPE_QKHELP_ONE:
                showQkHelpOneFragment();
                callButton.setOnClickListener(new QkHelpGlobalPhoneClickListener(this));
                break;
            case SERVICE_TYPE_QKHELP_TWO:
                // An empty back stack name keeps this first screen off the back stack, so Back
                // from it finishes the activity.
                showQkHelpTwoFragment(false, "");
                callButton.setOnClickListener(new QkHelpPhone2ClickListener(this));
                break;
            case SERVICE_TYPE_SCRATCH_MENU:
                showScratchMenuFragment();
                break;
        }
    }

    /**
     * Looks up the header views once and stores them in fields. Every later method uses these
     * fields, so this must run before any of them.
     */
    private void initViews() {
        topLayout = (RelativeLayout) this.findViewById(R.id.ly_top);
        titleText = (TextView) this.findViewById(R.id.tv_1);
        s4InfoView = (TextView) this.findViewById(R.id.tv_s4_info);
        carInfoView = (TextView) this.findViewById(R.id.tv_car_info);
        callButton = (Button) this.findViewById(R.id.bt_s4_call);
        deleteButton = (Button) this.findViewById(R.id.bt_detele);
        callButton.setOnClickListener(new QkHelpPhone2TrackClickListener(this));
        logoImage = (ImageView) this.findViewById(R.id.iv_logo);
        backButton = (ImageButton) this.findViewById(R.id.bt_back);
        backButton.setOnClickListener(new QkHelpBackClickListener(this));
    }

    /**
     * Pops one screen through popFragments, which, unlike onBackPressed, also calls
     * CommUtil.hitSoftInput afterwards.
     */
    public void goBack() {
        popFragments(1);

    }

    /**
     * Pops count entries from the back stack, calling configureForTab with the top entry's name
     * before each pop. With an empty stack, the activity finishes instead.
     */
    public void popFragments(int count) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();
        // Read once. popBackStack only queues the pop, so the count stays the same during the
        // loop and each iteration reads the entry it is about to pop.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();

        if (fragmentManager.getBackStackEntryCount() <= 0) {
            finish();
        } else {
            // Example: with 3 entries and count 2, configureForTab gets the names at index 2 and
            // then index 1, and two pops are queued; where both names set the same view, the
            // second call wins. When count exceeds the number of entries, the extra iterations
            // skip configureForTab but still call popBackStack.
            for (int i = 0; i < count; i++) {
                if (entryCount - i > 0) {
                    FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(entryCount - 1 - i);
                    CLog.e("NAme:", entry.getName());
                    configureForTab(entry.getName());
                }
                fragmentManager.popBackStack();
            }
        }
        CommUtil.hitSoftInput(this, true);
    }

    /**
     * The name is the backStackName that a show method passed to addToBackStack, so it picks the
     * header state restored when that entry is popped. An unknown name leaves everything as it is.
     * A null name makes the String switch throw NullPointerException, so entries must be added
     * with non-null names.
     */
    private void configureForTab(String tabText) {
        switch (tabText) {
            case "initTab_3":
                titleText.setText("记录现场");
                deleteButton.setVisibility(View.GONE);
                callButton.setText("4S店快速支援");
                callButton.setOnClickListener(new QkHelpPhone3CallListener(this));

                break;
            case "initScratchMenu":
                titleText.setText("事故快处");
                callButton.setOnClickListener(new QkHelpPhone3CallListener(this));

                break;
            case "initTab_2":

                titleText.setText("保险备案");
                break;
            // Relies on detailModel, which showOnsiteDetailFragment sets. The listener is rebuilt
            // here because other screens, such as showOnsiteFragment, rebind callButton.
            case "initTab_3_Detail_Show":
                deleteButton.setVisibility(View.VISIBLE);
                callButton.setText("编辑");
                callButton.setOnClickListener(new QkHelpScratchDetailClickListener(this, detailModel));
                break;
        }
    }

    /**
     * Fills the header from the app-wide S4Model and CarModel, and skips either part when its
     * model is null. A new ImageLoader with its own MyBitmapCache is made on each call, and the
     * logo drawable is shown both while loading and when loading fails.
     */
    private void bindHeaderInfo() {
        S4Model s4Model = BaseApplication.getS4Model();
        if (s4Model != null) {
            s4InfoView.setText(s4Model.getS4Name() + "    服务中心");
            ImageLoader loader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoImage, R.drawable.logo_eltanex_2x, R.drawable.logo_eltanex_2x);
            loader.get(s4Model.getS4Logo(), listener);
        }
        CarModel carModel = BaseApplication.getCarModel();
        if (carModel != null) {
            carInfoView.setText(carModel.getBrandName() + "    " + StringUtil.getDefultString(carModel.getCarNumber()));
        }
    }

    /**
     * Colors come from the Constant singleton. topLayout must already have been set by initViews.
     */
    private void applyHeaderColors() {
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        topLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    /**
     * Makes FraQkHelp_One the base screen: the replace is not added to the back stack, and every
     * existing entry is popped inclusively by its id, so Back from here finishes the activity.
     */
    private void showQkHelpOneFragment() {

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraQkHelp_One qkHelp_One = FraQkHelp_One.newInstance();
        qkHelp_One.setClickListener(new QkHelpSureClickListener(this));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, qkHelp_One);


        // The pops are queued before the replace is committed, so they are requested ahead of it.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < entryCount; i++) {
            fragmentManager.popBackStack((getSupportFragmentManager().getBackStackEntryAt(i).getId()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }


        transaction.commit();
    }

    /**
     * Changes the title only when the activity started on the scratch menu; otherwise the current
     * title is left. With isFade, the four animations apply to enter and exit and to their reverse
     * when the entry is popped.
     */
    void showQkHelpTwoFragment(boolean isFade, String backStackName) {
        if (serviceType == Service_Type.SERVICE_TYPE_SCRATCH_MENU) {
            titleText.setText("快速救援");
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraQkHelp_Two qkHelp_Two = FraQkHelp_Two.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, qkHelp_Two);
        // An empty name means no back stack entry is added, so nothing can be popped back to from
        // this screen.
        if (!StringUtil.isEmpty(backStackName)) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    /**
     * Replaces the content, always adds a back stack entry under backStackName, and sets only the
     * title, so the call and delete buttons keep whatever the previous screen set. The next two
     * methods follow the same pattern.
     */
    final void showServiceQkCenterFragment(boolean isFade, String backStackName) {
        titleText.setText("快处中心");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        ServiceQkCenterFragment fragment = (ServiceQkCenterFragment) ServiceQkCenterFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        // configureForTab later receives this name when the entry is popped, so it must be
        // non-null.
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    final void showAccidentFragment(boolean isFade, String backStackName) {
        titleText.setText("报警备案");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        ServiceAccidentFragment fragment = (ServiceAccidentFragment) ServiceAccidentFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    final void showSelfSafetyFragment(boolean isFade, String backStackName) {
        titleText.setText("自助报备");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        ServiceSaftyFragment fragment = (ServiceSaftyFragment) ServiceSaftyFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    //现场编辑页面
    final void showOnsiteFragment(ScratchInfoModel model, int type, boolean isFade, String backStackName) {
        titleText.setText("现场");
        callButton.setText("保存");
        deleteButton.setVisibility(View.GONE);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraOnsite fragment = FraOnsite.newInstance(model, type);
        callButton.setOnClickListener(new QkHelpOnsiteClickListener(this, fragment));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    //显示现场记录
    final void showOnsiteDetailFragment(ScratchInfoModel model, int type, boolean isFade, String backStackName) {
        titleText.setText("现场");
        // The delete confirmation is prepared here and kept in the package-visible dialogBuilder
        // field. Its positive action sends the delete request for model's scratchId.
        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The anonymous class captures model, so model must be effectively final.
                // deleteScratchInfo runs before the builder's default positive handling.
                deleteScratchInfo(model.getScratchId());
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        dialogBuilder.title("确认删除记录").positiveAction("确认")
                .negativeAction("取消");

        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new QkHelpDialogClickListener(this));
        callButton.setText("编辑");
        // Saved so configureForTab can rebuild the edit listener after a later screen is popped.
        detailModel = model;
        callButton.setOnClickListener(new QkHelpScratchDetailClickListener(this, model));
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraOnsiteShow fragment = FraOnsiteShow.newInstance(model, type);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * Picks from the list go to QkHelpScratchItemClickListener; the call and delete buttons are
     * not touched here.
     */
    final void showOnsiteListFragment(boolean isFade, String backStackName) {
        titleText.setText("记录现场");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraOnsiteList fragment = FraOnsiteList.newInstance();
        fragment.setClickListener(new QkHelpScratchItemClickListener(this));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();

    }

    /**
     * 显示保险备案页面
     */
    final void showInsuranceFilingFragment(boolean isFade, String backStackName) {
        titleText.setText("保险备案");
        // Both the call button and the fragment's own click listener are bound before the
        // transaction is committed.
        callButton.setOnClickListener(new QkHelpPhone3ClickListener(this));
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraScratch_Safty fragment = FraScratch_Safty.newInstance();
        fragment.setClickListener(new QkHelpVipSelfClickListener(this));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isFade) {
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * 显示事故快速处理的页面
     */
    private void showScratchMenuFragment() {
        // Entry screen for SERVICE_TYPE_SCRATCH_MENU. It clears the back stack the same way
        // showQkHelpOneFragment does, so it becomes the base screen.
        titleText.setText("事故快处");
        callButton.setOnClickListener(new QkHelpPhone3CallListener(this));
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FraScratch_Menu scratchMenu = FraScratch_Menu.newInstance();
        scratchMenu.setClickListener(new QkHelpTabClickListener(this));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, scratchMenu);

        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < entryCount; i++) {
            fragmentManager.popBackStack((getSupportFragmentManager().getBackStackEntryAt(i).getId()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        transaction.commit();
    }

    /**
     * Built in showOnsiteDetailFragment and null until that screen has been shown.
     */
    SimpleDialog.Builder dialogBuilder;
    /**
     * The last record shown on the detail screen, read by the detail case of configureForTab.
     */
    private ScratchInfoModel detailModel;

    /**
     * With no entries the activity finishes. Otherwise the top entry's name restores the header,
     * and then one pop is queued. Example: with entries [a, b], configureForTab("b") runs and b is
     * popped.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            finish();
        } else {
            if (entryCount > 0)
                configureForTab(getSupportFragmentManager().getBackStackEntryAt(entryCount - 1).getName());
            fragmentManager.popBackStack();
        }
    }

    /**
     * Sends a POST with the single field scratchId to the DeleteScratchInfo URL through the shared
     * Volley queue; results go to QkHelpDeleteResponseListener or QkHelpErrorListener. When
     * StringUtil.isEmpty is true for the id, no request is sent.
     */
    final void deleteScratchInfo(String scratchId) {
        if (!StringUtil.isEmpty(scratchId)) {
            Map<String, String> map = new HashMap<>();
            map.put("scratchId", scratchId);
            NormalPostRequest request = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.DeleteScratchInfo),
                    new QkHelpDeleteResponseListener(this), new QkHelpErrorListener(this), map);
            BaseApplication.getVolleyQueue().add(request);
        }
    }


}
