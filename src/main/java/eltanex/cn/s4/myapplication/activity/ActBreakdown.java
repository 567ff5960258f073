/*
 * Hosts a three-step breakdown question flow inside the R.id.content container. BreakdownOne is
 * the root and is shown after every existing back-stack entry is popped. BreakdownTwo replaces it
 * for a chosen category, and BreakdownThree replaces that for a chosen question; both of these are
 * added to the back stack with slide animations. The listener classes built here receive this
 * activity, which gives them showBreakdownTwo, showBreakdownThree and goBack. A header shows the
 * service centre and car held by BaseApplication, and the call button gets the service centre
 * model.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.QaCategoryLEntity;
import eltanex.cn.s4.myapplication.entity.QaEntity;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.fragment.BreakdownOne;
import eltanex.cn.s4.myapplication.fragment.BreakdownThree;
import eltanex.cn.s4.myapplication.fragment.BreakdownTwo;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;

import in.srain.cube.util.CLog;

public class ActBreakdown extends BaseActivity {

    private RelativeLayout topBar;
    private TextView s4InfoText;
    private TextView carInfoText;
    private ImageView logoView;
    private ImageButton backButton;

    private RecyclerView recyclerView;
    private RelativeLayout topLayout;
    private Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_breakdown);

        // bindViews must run first, because applyColors and showS4Info use topLayout, callButton
        // and the text views it assigns.
        bindViews();

        applyColors();

        showS4Info();

        showBreakdownOne();
    }

    /**
     * Each header block runs only when its model is present. The call listener is still attached
     * when s4Model is null and then receives that null.
     */
    private void showS4Info(){
        S4Model s4Model = BaseApplication.getS4Model();
        if(s4Model != null) {
            s4InfoText.setText(s4Model.getS4Name() + "    " + "服务中心");
            // A new ImageLoader is built on each call over the shared Volley queue; the bundled
            // logo drawable is shown while loading and on error.
            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageLoader.ImageListener
                    listener = ImageLoader.getImageListener(logoView, R.drawable.logo_eltanex_2x, R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getS4Logo(), listener);
        }

        CarModel carModel = BaseApplication.getCarModel();
        if(carModel != null) {
            carInfoText.setText(carModel.getBrandName() + "    " + carModel.getCarNumber());
        }

        callButton.setOnClickListener(new PhoneCallClickListener(this,s4Model));
    }



    private void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.rc_layout);
        topLayout = (RelativeLayout) findViewById(R.id.ly_top);
        callButton = (Button) findViewById(R.id.bt_s4_call);

        topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        s4InfoText = (TextView) findViewById(R.id.tv_s4_info);
        carInfoText = (TextView) findViewById(R.id.tv_car_info);
        logoView = (ImageView) findViewById(R.id.iv_logo);

        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new BreakdownClickListener(this));
    }



    /**
     * Back from the header pops one fragment level, or finishes the activity when the back stack
     * is empty.
     */
    public void goBack(){
        popFragments(1);
    }

    /**
     * With an empty back stack the activity finishes; otherwise popBackStack is called count
     * times. Pops are asynchronous, so size is read once up front, and each pass logs the name of
     * the entry that was on top on entry.
     */
    public void popFragments(int count) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int size = getSupportFragmentManager().getBackStackEntryCount();

        if(fm.getBackStackEntryCount()<=0){
            finish();
        }else{
            for(int i=0;i<count;i++){
                if(size>0)
                    CLog.e("NAme:",getSupportFragmentManager().getBackStackEntryAt(size-1).getName());

                fm.popBackStack();
            }
        }
    }

    /**
     * The header gets the primary colour and the top info area gets the secondary colour, both
     * from the Constant singleton.
     */
    private void applyColors(){
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);

        topLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    /**
     * The root replace is not added to the back stack, so goBack from this step finds no entries
     * and finishes the activity.
     */
    private void showBreakdownOne(){
        FragmentManager fm = getSupportFragmentManager();
        BreakdownOne one = BreakdownOne.newInstance();
        one.setClickListener(new BreakdownCategoryClickListener(this));

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content,one);
        int size = getSupportFragmentManager().getBackStackEntryCount();
        // Popping an entry inclusively also removes every entry above it, so the pass at index 0
        // already clears the whole stack. These pops are queued ahead of the commit below.
        for (int i = 0; i < size; ++i) {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        transaction.commit();
    }


    /**
     * The back-stack entry lets a pop return to BreakdownOne. The third and fourth animations are
     * the ones played on that pop, sliding right.
     */
    void showBreakdownTwo(QaCategoryLEntity entity){
        FragmentManager fm = getSupportFragmentManager();
        BreakdownTwo two = BreakdownTwo.newInstance(entity);
        two.setHeaderClickListener(new BreakdownTagClickListener(this));

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,R.anim.fragment_slide_right_enter,R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.content,two);
        transaction.addToBackStack("initBreakdownOne");
        transaction.commit();
    }

    /**
     * Same transaction pattern as showBreakdownTwo; a pop from here returns to the BreakdownTwo
     * screen beneath it.
     */
    void showBreakdownThree(QaEntity entity){
        FragmentManager fm = getSupportFragmentManager();
        BreakdownThree three = BreakdownThree.newInstance(entity);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,R.anim.fragment_slide_right_enter,R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.content,three);
        transaction.addToBackStack("initBreakdownTwo");
        transaction.commit();
    }
}
