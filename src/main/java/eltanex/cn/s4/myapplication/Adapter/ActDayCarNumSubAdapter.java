/*
 * Renders a list of CarModel rows in one of five layouts, chosen once by the CarItemType passed to
 * the constructor, so every content row of an instance uses the same holder class.
 * onBindViewHolder fills each holder with a brand logo loaded through Volley's ImageLoader, the
 * brand name and the plate number. It then adds what that type needs: a current-car mark, a
 * violation summary, a complete-profile button, or a traffic-restriction badge worked out from the
 * plate's last digit and BaseApplication.dayCodes. Each clickable view carries its CarModel as a
 * tag, and the private listeners read that tag back and pass it to the one CarClickListener, if
 * one is set.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;

public class ActDayCarNumSubAdapter extends BaseMultipleItemAdapter {

    /**
     * Stays null until setCarModels is called. getContentCount and onBindViewHolder read it
     * without a null check.
     */
    private ArrayList<CarModel> carModels;

    /**
     * Package-private and read by every click listener below at click time, so clicks before it is
     * set do nothing.
     */
    CarClickListener carClickListener;

    public ActDayCarNumSubAdapter.CarClickListener getCarClickListener() {
        return carClickListener;
    }

    public void setCarClickListener(ActDayCarNumSubAdapter.CarClickListener carClickListener) {
        this.carClickListener = carClickListener;
    }

    /**
     * Fixed at construction with no setter. It decides which layout is inflated and whether
     * onBindViewHolder fills the matching holder.
     */
    private CarItemType itemType;


    /**
     * Each value maps to one layout and holder class in createContentViewHolder. MYCAR and BOX
     * share a layout but get different holders, and only MYCAR shows the current-car mark.
     */
    public enum CarItemType {
        CAR_ITEM_TYPE_XIANXING,//限行车辆
        CAR_ITEM_TYPE_MYCAR,     //我的车辆
        CAR_ITEM_TYPE_BOX,       //车辆选择
        CAR_ITEM_TYPE_WEIZHANG,
        CAR_ITEM_TYPE_WEIZHANG_MORE,//违章车辆更多
    }


    /**
     * One callback serves all five item types. It receives only the tagged model, not the type of
     * the row that was clicked.
     */
    public interface CarClickListener {
        public void onCarClick(CarModel carModel);
    }


    public ActDayCarNumSubAdapter(Context context, CarItemType itemType) {
        super(context);
        this.itemType = itemType;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        // If itemType is null, no branch matches and this null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        if (itemType == CarItemType.CAR_ITEM_TYPE_XIANXING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daycarnum_sub_c_layout, parent, false);
            viewHolder = new XianxingViewHolder(view);
        } else if (itemType == CarItemType.CAR_ITEM_TYPE_MYCAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daycarnum_sub_layout, parent, false);
            viewHolder = new MyCarViewHolder(view);
        } else if (itemType == CarItemType.CAR_ITEM_TYPE_BOX) {
            // BOX reuses the MYCAR layout. The separate holder class sends onBindViewHolder to the
            // branch that always hides the mark and attaches BoxClickListener.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daycarnum_sub_layout, parent, false);
            viewHolder = new BoxViewHolder(view);
        } else if (itemType == CarItemType.CAR_ITEM_TYPE_WEIZHANG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weizhang_layout, parent, false);
            viewHolder = new WeizhangViewHolder(view);
        } else if (itemType == CarItemType.CAR_ITEM_TYPE_WEIZHANG_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weizhang_more_layout, parent, false);
            viewHolder = new WeizhangMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes through unchanged, so content rows report only ITEM_TYPE_CONTENT. The layout
        // comes from itemType, not from the position.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentCount() {
        // Counts only cars, so with no header or bottom rows the positions 0 to size-1 map
        // straight to carModels.
        return carModels.size();
    }

    public void setCarModels(ArrayList<CarModel> carModels) {
        this.carModels = carModels;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into carModels, which lines up only while
        // headerCount stays 0.
        final CarModel carModel = carModels.get(position);

        // Every getImageListener call below passes ic_launcher as both the default and the error
        // image, so that icon shows while the logo loads and if loading fails.
        ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());

        if (holder instanceof MyCarViewHolder) {
            MyCarViewHolder viewHolder = (MyCarViewHolder) holder;
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.logoView, R.drawable.ic_launcher, R.drawable.ic_launcher);
            // Prefixing with "" turns a null logo into the text "null" rather than passing null to
            // get.
            imageLoader.get("" + carModel.getBrandLogo(), listener);

            viewHolder.carNameView.setText("" + carModel.getBrandName());
            viewHolder.carNumView.setText(StringUtil.getDefultString(carModel.getCarNumber()));

            CarModel model = BaseApplication.getCarModel();
            // The mark is visible only when the app-wide current car has the same carId. With no
            // current car, every row hides it.
            if (model != null) {
                // Visibility is set in every branch because holders are recycled and would
                // otherwise keep the previous row's state.
                if (model.getCarId().equals(carModel.getCarId()))
                    viewHolder.rightImage.setVisibility(View.VISIBLE);
                else
                    viewHolder.rightImage.setVisibility(View.INVISIBLE);
            } else
                viewHolder.rightImage.setVisibility(View.INVISIBLE);

            // Always true here, since MyCarViewHolder is created only for CAR_ITEM_TYPE_MYCAR and
            // itemType cannot change.
            if (itemType == CarItemType.CAR_ITEM_TYPE_MYCAR) {
                viewHolder.rootLayout.setTag(carModel);
                viewHolder.rootLayout.setOnClickListener(new MyCarClickListener());
            }
        } else if (holder instanceof BoxViewHolder) {
            BoxViewHolder viewHolder = (BoxViewHolder) holder;
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.logoView, R.drawable.ic_launcher, R.drawable.ic_launcher);
            imageLoader.get("" + carModel.getBrandLogo(), listener);
            viewHolder.carNameView.setText("" + carModel.getBrandName());
            viewHolder.carNumView.setText(StringUtil.getDefultString(carModel.getCarNumber()));

            CarModel model = BaseApplication.getCarModel();
            // Box rows never show the mark, whichever car is current.
            viewHolder.rightImage.setVisibility(View.INVISIBLE);
            if (itemType == CarItemType.CAR_ITEM_TYPE_BOX) {
                viewHolder.rootLayout.setTag(carModel);
                viewHolder.rootLayout.setOnClickListener(new BoxClickListener());
            }
        } else if (holder instanceof WeizhangViewHolder) {
            final WeizhangViewHolder viewHolder = (WeizhangViewHolder) holder;
            if (itemType == CarItemType.CAR_ITEM_TYPE_WEIZHANG) {
                // Unlike the other types, the brand name is set without a "" prefix.
                viewHolder.carNameView.setText(carModel.getBrandName());
                viewHolder.carNumView.setText(StringUtil.getDefultString(carModel.getCarNumber()));

                ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.logoView, R.drawable.ic_launcher, R.drawable.ic_launcher);
                imageLoader.get("" + carModel.getBrandLogo(), listener);

                // Joins the three totals after fixed labels in the order violations, fines,
                // points; totals of 2, 200 and 6 appear as 2, then 200, then 6 on one line.
                viewHolder.carInfoView.setText("违章 " + carModel.getTotalViolations() + " 罚款 " + carModel.getTotalFines() + " 扣分 " + carModel.getTotalFinePoints());
                // Here the whole row is the click target. The MORE layout makes only its button
                // clickable.
                viewHolder.rootLayout.setTag(carModel);
                viewHolder.rootLayout.setOnClickListener(new WeizhangClickListener());
            }
        } else if (holder instanceof WeizhangMoreViewHolder) {
            final WeizhangMoreViewHolder viewHolder = (WeizhangMoreViewHolder) holder;
            if (itemType == CarItemType.CAR_ITEM_TYPE_WEIZHANG_MORE) {
                viewHolder.carNameView.setText(carModel.getBrandName());
                viewHolder.carNumView.setText(StringUtil.getDefultString(carModel.getCarNumber()));
                viewHolder.carInfoView.setText("违章 " + carModel.getTotalViolations() + " 罚款 " + carModel.getTotalFines() + " 扣分 " + carModel.getTotalFinePoints());

                ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.logoView, R.drawable.ic_launcher, R.drawable.ic_launcher);
                imageLoader.get("" + carModel.getBrandLogo(), listener);

                // The tag is set before the branch, so the button forwards the same model in both
                // states.
                viewHolder.queryButton.setTag(carModel);
                //判断用户的车辆信息是否完整
                if (StringUtil.isEmpty(carModel.getCarNumber()) || StringUtil.isEmpty(carModel.getCarVehicleNumber())) {
                    //车辆信息不完整
                    viewHolder.queryButton.setText("完善资料");
                    // A missing plate number or a missing vehicle number switches the button to
                    // the red complete-profile style. Text, colour and background are set in both
                    // branches so a recycled button never keeps the other state's look.
                    viewHolder.queryButton.setTextColor(context.getResources().getColor(R.color.cube_holo_red_light));
                    viewHolder.queryButton.setBackgroundResource(R.drawable.wanshan_red_but);
                } else {
                    viewHolder.queryButton.setText("查询违章");
                    viewHolder.queryButton.setTextColor(context.getResources().getColor(R.color.cube_mints_white));
                    // Uses the configured header secondary colour as a flat background rather than
                    // a drawable.
                    viewHolder.queryButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
                }

                // One listener serves both states, so either click reaches onCarClick with the
                // same model.
                viewHolder.queryButton.setOnClickListener(new WeizhangMoreClickListener());
            }
        } else if (holder instanceof XianxingViewHolder) {
            XianxingViewHolder viewHolder = (XianxingViewHolder) holder;
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.logoView, R.drawable.ic_launcher, R.drawable.ic_launcher);
            imageLoader.get("" + carModel.getBrandLogo(), listener);
            viewHolder.carNameView.setText("" + carModel.getBrandName());
            viewHolder.carNumView.setText(StringUtil.getDefultString(carModel.getCarNumber()));

            // The badge appears only when a plate number exists. Otherwise the complete-profile
            // button takes its place.
            if (!StringUtil.isEmpty(carModel.getCarNumber())) {
                viewHolder.rightButton.setVisibility(View.GONE);
                viewHolder.normalButton.setVisibility(View.VISIBLE);
                //检查是否限行：车牌最后一位数字是否为限行数字之一
                String day1 = BaseApplication.dayCodes[0];
                // Reads the first two entries, so dayCodes must hold at least two.
                String day2 = BaseApplication.dayCodes[1];

                int count = carModel.getCarNumber().length();
                boolean isPass = false;
                // Walks back from the last character and stops at the first digit it finds; index
                // 0 is never visited. For plate "XY12B" with dayCodes "2" and "7", it skips 'B' at
                // index 4, reaches '2' at index 3 and marks the car restricted.
                for (int i = count - 1; i > 0; i--) {
                    String number = String.valueOf(carModel.getCarNumber().charAt(i));
                    if (StringUtil.isNumeric(number)) {
                        if (day1.equals(number) || day2.equals(number)) {
                            isPass = true;
                        }
                        // The break sits outside the match test, so only the last digit counts,
                        // match or not. A plate with no digits after its first character leaves
                        // isPass false.
                        break;
                    }
                }

                if (isPass) {
                    //限行中
                    viewHolder.normalButton.setBackgroundResource(R.drawable.xian_red_but);
                    // isPass true means the car is restricted today and gets the red badge;
                    // otherwise the green pass badge is shown.
                    viewHolder.normalButton.setText("限");
                    viewHolder.normalButton.setTextColor(context.getResources().getColor(R.color.cube_holo_red_light));
                } else {
                    //不限行
                    viewHolder.normalButton.setBackgroundResource(R.drawable.pass_green_but);
                    viewHolder.normalButton.setText("通");
                    viewHolder.normalButton.setTextColor(context.getResources().getColor(R.color.cube_holo_green_light));
                }
            } else {
                // Both buttons have their visibility set in each branch because the holder may be
                // recycled from a row in the other state.
                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.normalButton.setVisibility(View.GONE);
                viewHolder.rightButton.setBackgroundResource(R.drawable.wanshan_red_but);
                viewHolder.rightButton.setText("完善资料");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.rightButton.getLayoutParams();
                // Sizes the button to 80 by 50 dp, converted to pixels by CommUtil.dip2px, by
                // changing its existing layout params object.
                params.width = CommUtil.dip2px(80);
                params.height = CommUtil.dip2px(50);
                viewHolder.rightButton.setTag(carModel);
                // Only the complete-profile button is clickable in these rows; the badge has no
                // listener.
                viewHolder.rightButton.setOnClickListener(new XianxingClickListener());
            }
        }
    }

    //查询违章
    private class WeizhangMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //查询违章
            if (carClickListener != null) {
                carClickListener.onCarClick((CarModel) v.getTag());
            }
        }
    }

    /**
     * Like the other four listeners, it reads the CarModel tag set during the latest bind, so a
     * click reports the row's current car, not the car it first showed.
     */
    private class WeizhangClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //查询违章
            if (carClickListener != null) {
                carClickListener.onCarClick((CarModel) v.getTag());
            }
        }
    }


    /**
     * Reached only from MYCAR rows, whose root layout is tagged just before this listener is
     * attached.
     */
    private class MyCarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (carClickListener != null) {
                CarModel model = (CarModel) v.getTag();
                carClickListener.onCarClick(model);
            }
        }
    }

    /**
     * The same forwarding as MyCarClickListener, attached only in BOX rows.
     */
    private class BoxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (carClickListener != null) {
                CarModel model = (CarModel) v.getTag();
                carClickListener.onCarClick(model);
            }
        }
    }

    /**
     * Attached only to the complete-profile button of a row with no plate number.
     */
    private class XianxingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (carClickListener != null) {
                carClickListener.onCarClick((CarModel) v.getTag());
            }
        }
    }

    /**
     * MyCar and Box holders look up the same ids because both inflate item_daycarnum_sub_layout.
     */
    private class MyCarViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView logoView;
        private TextView carNameView;
        private TextView carNumView;
        private ImageView rightImage;

        public MyCarViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
            rightImage = (ImageView) itemView.findViewById(R.id.tv_right);
            carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_muid);
        }
    }

    private class BoxViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView logoView;
        private TextView carNameView;
        private TextView carNumView;
        private ImageView rightImage;

        public BoxViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
            rightImage = (ImageView) itemView.findViewById(R.id.tv_right);
            carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_muid);
        }
    }

    /**
     * Reads tv_right as a Button here because this holder inflates item_daycarnum_sub_c_layout,
     * not the shared car layout.
     */
    private class XianxingViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView logoView;
        private TextView carNameView;
        private TextView carNumView;
        private Button rightButton;
        private Button normalButton;

        public XianxingViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
            rightButton = (Button) itemView.findViewById(R.id.tv_right);
            normalButton = (Button) itemView.findViewById(R.id.tv_right_noml);
            carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_muid);
        }
    }

    /**
     * The root is rl_1 rather than rl_muid, and the whole root is the click target.
     */
    private class WeizhangViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView logoView;
        public TextView carNameView;
        public TextView carNumView;
        public TextView carInfoView;

        public WeizhangViewHolder(View itemView) {
            super(itemView);
            carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
            carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
            carInfoView = (TextView) itemView.findViewById(R.id.tv_car_info);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_1);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }

    /**
     * queryButton is the only view in this layout that gets a click listener.
     */
    private class WeizhangMoreViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView logoView;
        public TextView carNameView;
        public TextView carNumView;
        public TextView carInfoView;
        private Button queryButton;

        public WeizhangMoreViewHolder(View itemView) {
            super(itemView);
            carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
            carNumView = (TextView) itemView.findViewById(R.id.tv_car_num);
            carInfoView = (TextView) itemView.findViewById(R.id.tv_car_info);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_1);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            queryButton = (Button) itemView.findViewById(R.id.iv_right);
        }
    }
}
