/*
 * Fills a store-guide screen from the app-wide S4Model: brand name, store name, address,
 * description, a logo image and a location image. onCreate runs bindViews, loadStoreInfo and
 * applyHeaderColors in that order. Binding comes first because the other two steps read the view
 * fields it fills. The back button and the bottom button get click listeners that hold this
 * activity.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.StringUtil;

/**
 * <p>
 * 到店指引
 * <p/>
 */
public class ActMoveStore extends BaseActivity{

    private TextView titleText,nameText,storeNameText,addressText, contentText;

    private ImageButton backButton;

    private Button loginCarButton;

    private  ImageView logoImage,mapImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_movestore_layout);
        // The later steps need the views to be bound first. loadStoreInfo writes into the text and
        // image fields, and applyHeaderColors tints loginCarButton.
        bindViews();
        loadStoreInfo();
        applyHeaderColors();
    }

    private void applyHeaderColors() {
        RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.rl_topbar);
        topbarLayout.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        loginCarButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);

    }

    private void bindViews() {
        titleText=(TextView)findViewById(R.id.tv_title);
        titleText.setText("到店指引");
        storeNameText=(TextView)findViewById(R.id.tv_store_name);
        nameText=(TextView)findViewById(R.id.tv_name);
        contentText=(TextView)findViewById(R.id.tv_content);
        logoImage=(ImageView)findViewById(R.id.iv_logo);
        mapImage=(ImageView)findViewById(R.id.iv_map);
        addressText=(TextView)findViewById(R.id.tv_address);
        loginCarButton=(Button)findViewById(R.id.bt_login_car);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        // Each listener receives this activity, so it can act on the screen that created it.
        backButton.setOnClickListener(new CloseMoveStoreClickListener(this));
        loginCarButton.setOnClickListener(new OpenMoveStoreMapClickListener(this));
    }

    private void loadStoreInfo(){
        S4Model s4Model =BaseApplication.getS4Model();
        // With no store model, no text is set and no image request is made, so the views keep
        // whatever the layout gives them.
        if (s4Model!=null){
            storeNameText.setText(StringUtil.getDefultString(s4Model.getS4BrandName()));
            nameText.setText(StringUtil.getDefultString(s4Model.getS4Name()));
            addressText.setText(StringUtil.getDefultString(s4Model.getS4Address()));

            // Volley's ImageLoader fetches over the application's shared request queue. One loader
            // serves both the logo request and the location-image request.
            ImageLoader imageLoader=new ImageLoader(
                    BaseApplication.getVolleyQueue(), new MyBitmapCache());
            // The same drawable is used as the placeholder while loading and as the error image. A
            // failed logo or map request therefore still leaves a logo visible.
            ImageLoader.ImageListener logoListener= ImageLoader.getImageListener(logoImage, R.drawable.logo_eltanex_2x,
                    R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getS4Logo(), logoListener);

            ImageLoader.ImageListener mapListener= ImageLoader.getImageListener(mapImage, R.drawable.logo_eltanex_2x,
                    R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getAddressImage(), mapListener);

            contentText.setText(StringUtil.getDefultString(s4Model.getS4Description()));
        }
    }
}
