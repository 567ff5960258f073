/*
 * Card folder menu with three buttons. One shared click listener branches on the clicked view's
 * id, logs an analytics event through MobclickAgent and opens a screen. drivingLicenseButton and
 * idCardButton both open ActMyCard and differ only in the event id and the "_type" extra.
 * vehicleLicenseButton opens ActRegistCar with a "_data" extra set to FROM_CARD_BOX.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.umeng.analytics.MobclickAgent;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

public class ActCardBox extends BaseActivity {

    private Button drivingLicenseButton;
    private Button vehicleLicenseButton;
    private Button idCardButton;

    private ImageButton backButton;
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cardbox_layout);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("我的证件夹");
        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new CardBoxCloseListener(this));
        // findCardButtons must run before setupClickListeners, which attaches listeners to the
        // three buttons it assigns.
        findCardButtons();

        setupClickListeners();

        applyTopBarColor();
    }

    private void setupClickListeners(){
        // One instance serves all three buttons because onClick branches on the view id; any other
        // id falls through the switch and does nothing.
        CardClickListener clickListener = new CardClickListener();
        drivingLicenseButton.setOnClickListener(clickListener);
        vehicleLicenseButton.setOnClickListener(clickListener);
        idCardButton.setOnClickListener(clickListener);
    }

    private void applyTopBarColor(){
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
    }

    private void findCardButtons(){
        drivingLicenseButton = (Button) findViewById(R.id.bt_card_js);
        vehicleLicenseButton = (Button) findViewById(R.id.bt_card_xs);
        idCardButton = (Button) findViewById(R.id.bt_card_sfz);
    }

    private class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()){
                case R.id.bt_card_js:
                    // The event is logged before the activity starts, so each tap is counted even
                    // if the launch fails afterwards.
                    MobclickAgent.onEvent(ActCardBox.this, "C_5_022");
                    intent = new Intent(ActCardBox.this,ActMyCard.class);

                    // The ID card branch below uses the same key with LUNCH_TYPE_SFZ, which is the
                    // only thing that tells the two ActMyCard launches apart.
                    intent.putExtra("_type",ActMyCard.Lunch_Type.LUNCH_TYPE_JSZ);

                    startActivity(intent);
                    break;
                case R.id.bt_card_xs:
                    MobclickAgent.onEvent(ActCardBox.this, "C_5_023");
                    intent = new Intent(ActCardBox.this,ActRegistCar.class);
                    // This uses a different extra key from the ActMyCard branches, and its value
                    // comes from ActRegistCar's own Lunch_Type.
                    intent.putExtra("_data", ActRegistCar.Lunch_Type.FROM_CARD_BOX);
                    startActivity(intent);
                    break;
                case R.id.bt_card_sfz:
                    MobclickAgent.onEvent(ActCardBox.this, "C_5_024");
                    intent = new Intent(ActCardBox.this,ActMyCard.class);
                    intent.putExtra("_type",ActMyCard.Lunch_Type.LUNCH_TYPE_SFZ);
                    startActivity(intent);
                    break;
            }
        }
    }
}
