/*
 * Car insurance calculator screen. Its fields are prefilled from the car model held by
 * BaseApplication, and a date picker fills in the registration date. Click listeners that receive
 * this activity open the date dialog, run the calculation and close the screen, reaching the
 * inputs, dateText, moneyText and datePickerBuilder through package-private access.
 * calculateTotalCost adds up fee helpers that depend on carGrade and the mileage passed in, and
 * updateCarInfo posts an edited date and mileage back to the server.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class ActCarSafety extends BaseActivity {

    private TextView titleText;
    EditText totalPriceInput;
    EditText mileageInput;

    private TextView brandNameText;
    private TextView carNumberText;
    private ImageView logoView;

    TextView dateText;
    TextView moneyText;
    private ImageButton backButton;
    /**
     * Every fee helper compares this value against 6: values below 6 select the first rate set,
     * and 6 or above select the second.
     */
    private int carGrade = 4;
    private View divider;

    private Button submitButton;

    Dialog.Builder datePickerBuilder=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_car_safety_layout);

        // initViews must run before loadBrandInfo and applyColors, since divider, submitButton and
        // logoView are assigned there.
        initViews();

        loadBrandInfo();

        applyColors();


    }

    private void applyColors(){
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);

        divider.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        submitButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void initViews(){
        divider = findViewById(R.id.iv_1);
        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new CarSafetyCloseListener(this));
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("车险计算");
        totalPriceInput = (EditText) findViewById(R.id.et_total);
        mileageInput = (EditText) findViewById(R.id.et_carLC);
        brandNameText = (TextView) findViewById(R.id.tv_name);
        carNumberText = (TextView) findViewById(R.id.tv_car_num);
        moneyText = (TextView) findViewById(R.id.tv_money);
        dateText= (TextView) findViewById(R.id.et_date);
        
        // Kept in a field so the date listener can show it. On confirm, the chosen day is written
        // to dateText as yyyy-MM-dd, which is the same shape as the prefilled register date.
        datePickerBuilder=new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String selectDate = dialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                dateText.setText(selectDate);
                // The super call runs after the text is set so the builder's default confirm
                // handling still takes place.
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        datePickerBuilder.positiveAction("确认")
                .negativeAction("取消");

        dateText.setOnClickListener(new CarSafetyDialogClickListener(this));


        submitButton = (Button) findViewById(R.id.bt_submit);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        submitButton.setOnClickListener(new CarSafetyCalcClickListener(this));

        CarModel carModel = BaseApplication.getCarModel();
        if(carModel != null){
            totalPriceInput.setText(StringUtil.getDefultString(carModel.getCarPrice()));
            if(!StringUtil.isEmpty(carModel.getCarRegisterDate())){
                // The stored value has a date part and a time part separated by a space, so a
                // value of the form yyyy-MM-dd HH:mm:ss keeps only its yyyy-MM-dd part; a value
                // with no space is left out.
                String[] splits = carModel.getCarRegisterDate().split(" ");
                if(splits.length >1){
                    dateText.setText(splits[0]);
                }
            }

            mileageInput.setText(StringUtil.getDefultString(carModel.getCarMileage()));
        }
    }


    private void loadBrandInfo(){
        CarModel carModel = BaseApplication.getCarModel();
        if(carModel != null){
            brandNameText.setText(StringUtil.getDefultString(carModel.getBrandName()));
            carNumberText.setText(StringUtil.getDefultString(carModel.getCarNumber()));

            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
            ImageLoader.ImageListener
                    listener = ImageLoader.getImageListener(logoView, R.drawable.logo_h_2_2x,R.drawable.logo_h_2_2x);
            String url = carModel.getBrandLogo()+"";
            imageLoader.get(url, listener);
        }
    }



    // Sums all fee components and truncates the total once
    int calculateTotalCost(float carMileage){
        // With carGrade 4 and mileage 100000: 950 + 746 + 1547 + 552.5 + 150 + 150 + 458.6 + 149.2
        // + 570 + 50 = 5323.3, cast to 5323. The traffic insurance and the premium are each added
        // on their own and also feed the surcharge and the commission.
        return (int) (getServiceFee()
            + getInsurancePremium()
            + getTrafficInsurance(carMileage)
            + getCompulsoryInsurance(carMileage)
            + getLossFee(carMileage)
            + getDamageFee(carMileage)
            + getSurcharge(getTrafficInsurance(carMileage),getInsurancePremium())
            + getCommission(getInsurancePremium())
            + getTierFee(carMileage)
            + getFixedFee());
    }
    
    private int getServiceFee(){
        int fee = 950;
        // Grades below 6 give 950 and all others give 1100, so the starting value is always
        // overwritten.
        if(carGrade < 6){
            fee = 950;
        }else{
            fee = 1100;
        }
        return fee;
    }
    
    private int getInsurancePremium(){
        
        int fee = 0;
        // totalCost is fixed at 100000, so the switch yields 746 for grades below 6 and 674
        // otherwise.
        int totalCost = 100000;

        if(carGrade < 6){
            switch(totalCost){
                case 50000:
                    fee = 516;
                    break;
                case 100000:
                    fee = 746;
                    break;
                case 200000:
                    fee = 924;
                    break;
                case 500000:
                    fee = 1252;
                    break;
                case 1000000:
                    fee = 1630;
                    break;
            }
        }else{
            switch(totalCost){
                case 50000:
                    fee = 478;
                    break;
                case 100000:
                    fee = 674;
                    break;
                case 200000:
                    fee = 821;
                    break;
                case 500000:
                    fee = 1094;
                    break;
                case 1000000:
                    fee = 1425;
                    break;
                default:
                    fee = 674;
            }
        }
        return fee;
    }
    
    private double getTrafficInsurance(float carMileage){

        double fee = 0;
        // Base 459 below grade 6 or 550 otherwise, plus 0.01088 per mileage unit; for example,
        // 100000 with grade 4 gives 459 + 1088 = 1547.
        if(carGrade < 6){
            fee = 459 + carMileage*0.01088;
        }else{
            fee = 550 + carMileage*0.01088;
        }
        return fee;
    }

    private double getCompulsoryInsurance(float carMileage){
        double fee = 0;
        // The grade changes both the base and the rate. At 100000, grade below 6 gives 102 + 450.5
        // = 552.5, and grade 6 or above gives 119 + 374 = 493.
        if(carGrade < 6){
            fee = 102 + carMileage*0.004505;
        }else{
            fee = 119 + carMileage*0.00374;
        }
        return fee;
    }

    private double getLossFee(float carMileage){
        return (0.0015*carMileage);
    }

    private double getDamageFee(float carMileage){
        return (0.0015*carMileage);
    }

    /**
     * 20 percent of traffic insurance plus premium; the int premium widens to float at the call,
     * so 1547 and 746 give 458.6.
     */
    private double getSurcharge(double trafficInsurance,float insurancePremium){
        return ((trafficInsurance+insurancePremium)*0.2);
    }

    private double getCommission(double insurancePremium){
        return (0.2*insurancePremium);
    }
    
    private double getFixedFee(){
        return (10+20+10+10);
    }

    /**
     * Mileage bands: above 0 up to 300000 gives 570, up to 500000 gives 900, and above that gives
     * 1100. Zero or negative mileage matches no band and adds 0.
     */
    private double getTierFee(float carMileage){
        double fee = 0d;
        if(carMileage > 0f && carMileage <= 300000f){
            fee = 570;
        }else if(carMileage > 300000f && carMileage <= 500000){
            fee = 900d;
        }else if(carMileage > 500000){
            fee = 1100;
        }
        return fee;
    }

    /**
     * Sends only the changed, non-empty fields, plus carId.
     * The date gets a midnight time so it matches the stored "date time" form.
     */
    void updateCarInfo(String carRegisterDate,String carMileage){

        CarModel model = BaseApplication.getCarModel();
        if(model != null){

            HashMap<String,String> map = new HashMap<>();
            map.put("carId",model.getCarId());
            if(!StringUtil.isEmpty(carRegisterDate)){
                String registerDate = carRegisterDate+" 00:00:00";
                // Compared in the same full date-time form as the stored value, so an unchanged
                // date is not put into the map.
                if(!registerDate.equals(model.getCarRegisterDate())){

                    map.put("carRegisterDate",registerDate);
                }
            }
            // The mileage is compared with equals against the model's stored mileage.
            if(!StringUtil.isEmpty(carMileage) && !carMileage.equals(model.getCarMileage())){



                map.put("carMileage",carMileage);
            }

            // carId was put in first, so the map holds at least one entry here and the request is
            // queued even when neither field changed.
            if(map.size() != 0){


                // The save listener receives the raw date and mileage strings, not the date with
                // midnight appended.
                NormalPostRequest request = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateMyCarInfo),new CarSafetySaveListener(this,carRegisterDate,carMileage),new CarSafetyErrorListener(this),map);
                BaseApplication.getVolleyQueue().add(request);
            }
        }
    }
}
