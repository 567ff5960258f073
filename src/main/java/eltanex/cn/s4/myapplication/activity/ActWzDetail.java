/*
 * Shows one violation in detail, together with its car, from the _data and _id extras. When a
 * violation is passed, onCreate first posts its id to the UpdateCarViolation URL. It then binds
 * the views, fills in the car info (plate, brand name, logo loaded through a Volley ImageLoader)
 * and the violation info, and applies the header colours. Status codes 0, 1 and 2 map to the same
 * texts and colours used by the violation list rows.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarViolationModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

public class ActWzDetail extends BaseActivity {

    private RelativeLayout topBar;
    private ImageView logoView;
    private ImageButton backButton;

    private TextView addressView;
    private TextView stateView;
    private TextView contentView;
    private TextView fineView;
    private TextView timeView;
    private TextView pointsView;
    private TextView titleView;
    private TextView carNameView;

    private CarViolationModel violation;
    private CarModel car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weiz_detail_layout);

        // 获取参数
        Intent intent = getIntent();
        if (intent.hasExtra("_data")) {
            violation = (CarViolationModel) intent.getSerializableExtra("_data");

            // The post is sent only when the violation id is non-empty, and it is queued before
            // any view is bound.
            loadViolationDetail(violation.getViolationId());
        }
        if (intent.hasExtra("_id")) {
            car = (CarModel) intent.getSerializableExtra("_id");
        }

        // bindViews must run first, because fillViews and applyHeaderColors use the fields it
        // assigns, including topBar.
        bindViews();
        fillViews();
        applyHeaderColors();
    }

    private void applyHeaderColors() {
        // Two bars are coloured: rl_topbar gets the primary colour, and topBar, bound from iv_1,
        // gets the secondary one.
        RelativeLayout rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
        rl_topbar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        topBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void bindViews() {

        addressView = (TextView) findViewById(R.id.tv_address);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        topBar = (RelativeLayout) findViewById(R.id.iv_1);
        stateView = (TextView) findViewById(R.id.tv_state);
        titleView = (TextView) findViewById(R.id.tv_title);
        carNameView = (TextView) findViewById(R.id.car_name);
        logoView = (ImageView) findViewById(R.id.iv_logo);

        contentView = (TextView) findViewById(R.id.tv_weiz_content);
        fineView = (TextView) findViewById(R.id.tv_price);
        timeView = (TextView) findViewById(R.id.tv_time);
        pointsView = (TextView) findViewById(R.id.tv_fen);

        backButton.setOnClickListener(new WzDetailCloseListener(this));
    }

    private void fillViews() {

        // 填充车辆信息
        if (car != null) {
            titleView.setText(car.getCarNumber());
            carNameView.setText(car.getBrandName());

            // 绑定品牌LOGO图片
            MyBitmapCache myBitmapCache = new MyBitmapCache();
            ImageLoader mImageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), myBitmapCache);
            // logo_h_2_2x is shown both while the logo loads and if loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                    logoView, R.drawable.logo_h_2_2x, R.drawable.logo_h_2_2x);

            // The empty-string prefix turns a null logo URL into the text null rather than passing
            // null to get.
            mImageLoader.get("" + car.getBrandLogo(), listener);
        }

        // 填充违章信息
        if (violation != null) {
            addressView.setText(StringUtil.getDefultString(violation.getViolationLocation()));

            // Zero points shows 没有扣分 in black. Otherwise the count is shown with 分 appended in the
            // unprocessed colour, so 3 gives 3分.
            if (violation.getFinePoints() == 0) {
                pointsView.setText(StringUtil.getDefultString("没有扣分"));
                pointsView.setTextColor(getResources().getColor(R.color.cube_mints_black));
            } else {
                pointsView.setText(StringUtil.getDefultString(violation.getFinePoints() + "分"));
                pointsView.setTextColor(getResources().getColor(R.color.wz_weichuli));
            }

            // The unit is appended before getDefultString is called, so that call always gets a
            // non-empty string.
            fineView.setText(StringUtil.getDefultString(violation.getFines() + "元"));
            timeView.setText(StringUtil.getDefultString(violation.getViolationTime() + ""));
            contentView.setText(StringUtil.getDefultString(violation.getViolationContent() + ""));

            if (violation.getViolationStatus() == 0) {
                stateView.setText("新违章");
                stateView.setTextColor(getResources().getColor(R.color.new_weiz));
            } else if (violation.getViolationStatus() == 1) {
                stateView.setText("未处理");
                stateView.setTextColor(getResources().getColor(R.color.wz_weichuli));
            } else if (violation.getViolationStatus() == 2) {
                stateView.setText("已处理");
                stateView.setTextColor(getResources().getColor(R.color.cube_holo_green_light));
            }
        }
    }

    /**
     * 更新违章详细信息
     */
    private void loadViolationDetail(String violationId) {
        // Only a non-empty violationId is sent, as the single form field.
        if (!StringUtil.isEmpty(violationId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("violationId", violationId);

            NormalPostRequest normalPostRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateCarViolation),
                    new WzDetailSaveResponseListener(this), new WzDetailErrorListener(this), map);
            BaseApplication.getVolleyQueue().add(normalPostRequest);
        }
    }

}
