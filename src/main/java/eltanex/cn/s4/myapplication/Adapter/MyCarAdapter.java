/*
 * Drives a one-row RecyclerView holding the car editing card. Each bind rebuilds the card's
 * dialogs and date builder, attaches click listeners that read those adapter fields when clicked,
 * and fills the fields from carModel when one is set. The select, save and date actions depend on
 * carSelectListener; select and save pass the typed vehicle number and mileage to it.
 * setRecyclerView must be called before the header row is created, since the row is sized to the
 * list's height, and setCarModel refreshes the card through notifyDataSetChanged.
 */
package eltanex.cn.s4.myapplication.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.CarInfoDialog;
import eltanex.cn.s4.myapplication.view.CarNumDialog;

public class MyCarAdapter  extends BaseMultipleItemAdapter {

    /**
     * Provides the height for the header row; set via setRecyclerView.
     */
    private RecyclerView recyclerView;

   /**
    * Replaced on every bind; DatePickerClickListener reads whichever builder is current when it is
    * tapped.
    */
   Dialog.Builder dateDialogBuilder=null;

    private Fragment fragment;
    /**
     * When null, the select, save and date controls do nothing.
     */
    ActSelectMyCar.MyCarMenuListener  carSelectListener;
    /**
     * Source for the card's fields; replaced through setCarModel.
     */
    CarModel carModel;
    /**
     * Both dialogs are rebuilt on each bind and read by their click listeners at click time, so a
     * tap always uses the latest ones.
     */
    CarNumDialog carEditDialog;
    CarInfoDialog carInfoDialog;

    /**
     * Holder for the single car card; the click listener classes read vehicleNumEdit and
     * mileageEdit from it.
     */
    class MyCarViewHolder extends RecyclerView.ViewHolder {
        private TextView selectCarText;

        public android.widget.TextView carNumText;
        public android.widget.TextView carDateText;
        private Button saveButton;
        public EditText mileageEdit;
        public EditText vehicleNumEdit;
        private CardView cardView;
        private ImageView logoImage;
        private ImageButton askButton;

        public MyCarViewHolder(View itemView) {
            super(itemView);
            selectCarText = (TextView) itemView.findViewById(R.id.tv_selectCar);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            carNumText = (android.widget.TextView) itemView.findViewById(R.id.tv_carNum);
            carDateText = (android.widget.TextView) itemView.findViewById(R.id.tv_carDate);
            saveButton = (Button) itemView.findViewById(R.id.bt_save);
            mileageEdit = (EditText) itemView.findViewById(R.id.et_carLC);
            vehicleNumEdit = (EditText) itemView.findViewById(R.id.et_carVNum);
            logoImage=(ImageView)itemView.findViewById(R.id.iv_logo);
            askButton = (ImageButton)itemView.findViewById(R.id.bt_ask);
        }
    }


    /**
     * The fragment is only stored here; the header count of one makes the car card the only row.
     */
    public MyCarAdapter(Context context,Fragment fragment) {
        super(context);
        setHeaderCount(1);
        this.fragment = fragment;
    }

    /**
     * Enables the select, save and date actions, which call back into ActSelectMyCar.
     */
    public void setCarSelectListener(ActSelectMyCar.MyCarMenuListener carSelectListener) {
        this.carSelectListener = carSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The row is given the RecyclerView's current height so the card fills the list; if the
        // list has not been laid out yet the height read is 0.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fra_login_mycar_sub_layout, parent, false);
        MyCarViewHolder viewHolder = new MyCarViewHolder(v);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, recyclerView.getHeight());
        v.setLayoutParams(params);
        return viewHolder;
    }

    /**
     * Must be called before the first header row is created.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        carInfoDialog = new CarInfoDialog(context,
                0);
        if (holder instanceof MyCarViewHolder) {
            final MyCarViewHolder vh = (MyCarViewHolder) holder;
            // New listener objects are attached on each bind; they hold this adapter and holder
            // and read the adapter's dialog fields when clicked.
            vh.selectCarText.setOnClickListener(new MyCarItemClickListener(this,vh));
            vh.carNumText.setOnClickListener(new MyCarNumberDialogListener(this));
            vh.carDateText.setOnClickListener(new DatePickerClickListener(this));
            vh.saveButton.setOnClickListener(new MyCarSaveClickListener(this,vh));
            vh.askButton.setOnClickListener(new MyCarSelectDialogListener(this));
            vh.askButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
            // The cast requires the context to be an ActSelectMyCar.
            ActSelectMyCar activity = (ActSelectMyCar)context;
            // The button label follows the static carType: 0 gives a save label, 1 a save-and-use
            // label, and any other value keeps the layout's text.
            if (ActSelectMyCar.carType == 0) {
                vh.saveButton.setText("保存");
            } else {
                if (ActSelectMyCar.carType == 1) {
                    vh.saveButton.setText("保存并使用");
                }
            }
            vh.cardView.setMinimumHeight(1600);
            // CarNumberCallback receives results from this dialog together with the holder it
            // should update.
            carEditDialog = new CarNumDialog(context,
                    R.style.selectorDialog);
             carEditDialog.setListener(new CarNumberCallback(this,vh));
            // The builder gets the holder so a chosen date can reach this card; its confirm and
            // cancel labels are set right after.
            dateDialogBuilder = new MyCarDateBuilder(this, R.style.Material_App_Dialog_DatePicker, vh);
            dateDialogBuilder.positiveAction("确认")
                    .negativeAction("取消");
            // With no carModel every field keeps its layout text and the dialogs are still ready
            // to use.
            if(carModel != null) {
                // A model id means a car type has been chosen, so the label shows the brand and
                // model year on two lines; without it the prompt text is shown.
                if(!StringUtil.isEmpty(carModel.getModelId())) {
                    vh.selectCarText.setText(StringUtil.getDefultString(StringUtil.getDefultString(
                            carModel.getBrandName()) + "\n" +
                            StringUtil.getDefultString(carModel.getModelYear())));
                }else{
                    vh.selectCarText.setText("选择车型");
                }
                if(!StringUtil.isEmpty(carModel.getCarRegisterDate())) {
                    // The register date is split on spaces and only the part before the first
                    // space is shown; for a value shaped like "yyyy-MM-dd HH:mm:ss" that is the
                    // date part, while a value without a space leaves the date text unchanged.
                    String[] registerDate = carModel.getCarRegisterDate().split(" ");
                    if(registerDate.length > 1) {
                        vh.carDateText.setText(registerDate[0]);
                    }
                }
                vh.carNumText.setText(StringUtil.getDefultString(StringUtil
                        .getDefultString(carModel.getCarNumber())));
                vh.vehicleNumEdit.setText(StringUtil.getDefultString(StringUtil
                        .getDefultString(carModel.getCarVehicleNumber())));
                vh.mileageEdit.setText(StringUtil.getDefultString(carModel.getCarMileage()));
                // The brand logo is only loaded once a car type is chosen, with the launcher icon
                // as placeholder and on error.
                if(!StringUtil.isEmpty(carModel.getModelId())) {
                    ImageLoader loader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(vh.logoImage,R.drawable.ic_launcher,R.drawable.ic_launcher);
                    loader.get("" + carModel.getBrandLogo(), listener);
                }
            }
        }
    }

    /**
     * notifyDataSetChanged triggers a rebind, which copies the new model's values into the card.
     */
    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
        notifyDataSetChanged();
    }
}
