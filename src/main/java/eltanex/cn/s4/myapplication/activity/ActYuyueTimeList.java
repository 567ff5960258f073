/*
 * Lists the current shop's reservations page by page in an UltimateRecyclerView. onCreate wires
 * the list, refresh and load-more listeners, then loadReservations sends a GET with s4Id,
 * pageIndex and a page size of 20; the response and error listeners receive this activity. The
 * adapter renders whatever the reservations list holds, so that list and pageIndex are the state
 * shared with those listeners. A result that arrives with request code 11239 and RESULT_OK resets
 * pageIndex to 1 and reloads.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.ReservationModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.YuyueStatusEnum;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActYuyueTimeList extends BaseActivity {


    LinearLayoutManager layoutManager;
    ReservationAdapter adapter;
    /**
     * Backing list for the adapter; getAdapterItemCount and onBindViewHolder read it directly.
     */
    ArrayList<ReservationModel> reservations = new ArrayList<>();
    TextView headerSecondView;
    UltimateRecyclerView recyclerView;
    /**
     * Page sent by loadReservations, counted from 1; it is reset to 1 before a full reload.
     */
    int pageIndex = 1;

    private Button nextButton;
    private ImageButton backButton;

    private TextView s4InfoView;
    private TextView carInfoView;
    private TextView headerFirstView;

    private ImageView logoView;
    /**
     * Checked in onActivityResult, where a parameter of the same name hides it, so it has to be
     * reached as this.requestCode.
     */
    final int requestCode = 11239;
    private TextView emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yuyue_time_layout);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        nextButton = (Button) findViewById(R.id.bt_new);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new TimeListCloseListener(this));
        nextButton.setOnClickListener(new TimeListYuYueClickListener(this));
        s4InfoView = (TextView) findViewById(R.id.tv_s4_info);
        carInfoView = (TextView) findViewById(R.id.tv_car_info);
        headerFirstView = (TextView) findViewById(R.id.tv_1);
        headerSecondView = (TextView) findViewById(R.id.tv_2);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        recyclerView = (UltimateRecyclerView) findViewById(R.id.rc_layout);
        // The list's own size may change with its content.
        recyclerView.setHasFixedSize(false);

        //set layout manager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ReservationAdapter();
        // Items scale in from the bottom; adds and removes each animate for 300 ms.
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        // Pull-to-refresh and load-more callbacks get this activity; load-more fires only after
        // enableLoadmore below.
        recyclerView.setDefaultOnRefreshListener(new TimeListRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new TimeListLoadMoreListener(this));
        recyclerView.enableLoadmore();
        // The empty view's text ("暂无你的预约数据", no reservations yet) and colour are set after the
        // adapter is attached, for when the list has no items.
        recyclerView.setAdapter(adapter);
        ((TextView) recyclerView.getmEmptyView().findViewById(R.id.tv_empty)).setText("亲，暂无你的预约数据哟！");
        ((TextView) recyclerView.getmEmptyView().findViewById(R.id.tv_empty)).setTextColor(getResources().getColor(R.color.black_55));
        //load data
        S4Model s4Model = BaseApplication.getS4Model();
        // Without a shop model no request is made and the list stays empty.
        if(null!=s4Model){
            loadReservations(s4Model.getS4Id());
        }
        loadHeaderInfo();
        applyHeaderColors();
    }

    /**
     * Top bar takes the primary colour; the first header label and the button take the secondary
     * colour.
     */
    private void applyHeaderColors() {
        ((RelativeLayout) findViewById(R.id.rl_topbar)).setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        headerFirstView.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        nextButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    /**
     * Text and logo come from the BaseApplication models; null models leave the views as laid out.
     */
    private void loadHeaderInfo() {
        S4Model s4Model = BaseApplication.getS4Model();
        if(null!=s4Model){
            s4InfoView.setText(s4Model.getS4Name() + "    服务中心");
            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoView, R.drawable.logo_eltanex_2x,
                    R.drawable.logo_eltanex_2x);
            imageLoader.get(s4Model.getS4Logo(), listener);
        }
        CarModel carModel = BaseApplication.getCarModel();
        if(null!=carModel){
            carInfoView.setText(StringUtil.getDefultString(carModel.getBrandName()) + "    " + StringUtil.getDefultString(carModel.getCarNumber()));
        }
    }

    /**
     * An empty s4Id returns before any request is built. The parameters are written into the URL
     * and are also handed to NormalGetRequest.
     */
    final void loadReservations(String s4Id) {

        Map parameters = new HashMap<>();
        if (!StringUtil.isEmpty(s4Id)) {
            parameters.put("s4Id", s4Id);
            parameters.put("pageIndex", pageIndex);
            parameters.put("pageSize", 20);
        } else {
            return;
        }
        String refreshUrl = BaseHttpUrl.getUrl(BaseHttpUrl.MyReservations);


        refreshUrl = NormalGetRequest.encodeUrlParameters(refreshUrl, parameters);
        NormalGetRequest getRequest = new NormalGetRequest(refreshUrl, new TimeListResponseListener(this), new TimeListErrorListener(this), parameters);
        BaseApplication.getVolleyQueue().add(getRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying this activity's request code triggers a reload from
        // page 1, and only when a shop model exists.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            //reload data
            S4Model s4Model = BaseApplication.getS4Model();
            if (null != s4Model) {
                pageIndex = 1;
                loadReservations(s4Model.getS4Id());
            }
        }
    }

    /**
     * No header views: onCreateHeaderViewHolder returns null and generateHeaderId returns 0.
     */
    class ReservationAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {

        @Override
        public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yuyue_time_layout, parent, false);

            return new ReservationViewHolder(v);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int customHeaderPosition) {

        }

        @Override
        public int getAdapterItemCount() {
            return reservations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
            if (holder instanceof ReservationViewHolder) {
                ReservationViewHolder reservationHolder = (ReservationViewHolder) holder;
                // rawPosition is used directly as the index into reservations.
                ReservationModel reservation = reservations.get(rawPosition);
                // Both timestamps are parsed as "yyyy-MM-dd HH:mm:ss". The creation time fills the
                // time and date cells, e.g. a creation time ending 14:05:00 shows "14:05" beside
                // month and day without leading zeros.
                long date = TimeToUtil.getStringToTime(reservation.getReserveCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String time = TimeToUtil.getSystemTimeSetFormat(date, "HH:mm");
                String dateString = TimeToUtil.getSystemTimeSetFormat(date, "M月d日");
                reservationHolder.timeView.setText(time);
                reservationHolder.dateView.setText(dateString);
                // Status 2 is drawn green and every other status black; the text comes from
                // YuyueStatusEnum.
                if (2 == reservation.getReserveStatus()) {
                    reservationHolder.statusView.setTextColor(getResources().getColor(R.color.cube_holo_green_dark));
                } else {
                    reservationHolder.statusView.setTextColor(getResources().getColor(R.color.cube_mints_black));
                }
                String statusMsg = YuyueStatusEnum.getMsg(reservation.getReserveStatus());
                reservationHolder.statusView.setText(statusMsg);
                // Only month and day of the booked time are shown, after the label "预约维修时间"
                // (booked repair time).
                String bookingTime = TimeToUtil.getSystemTimeSetFormat(TimeToUtil.getStringToTime(reservation.getReserveTime(),"yyyy-MM-dd HH:mm:ss"), "M月d日");
                reservationHolder.bookingTimeView.setText("预约维修时间 " + bookingTime);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        /**
         * Holds the four text cells of item_yuyue_time_layout, looked up once when the holder is
         * created.
         */
        private class ReservationViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
            private TextView timeView;
            private TextView dateView;
            private TextView statusView;
            private TextView bookingTimeView;

            public ReservationViewHolder(View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                dateView = (TextView) itemView.findViewById(R.id.tv_date);
                statusView = (TextView) itemView.findViewById(R.id.tv_state);
                bookingTimeView = (TextView) itemView.findViewById(R.id.tv_time_c);
            }
        }

    }

    void setLoading(boolean isLoading) {
    }
}
