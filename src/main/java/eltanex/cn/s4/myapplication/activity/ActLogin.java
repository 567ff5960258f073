/*
 * Login screen whose form is supplied by a LoginAdapter inside a RecyclerView. onCreate reads a
 * login type and an optional S4Model from the launching intent, falling back to the model stored
 * in the application, and then builds the views. Type 1 shows the right-hand text and hides the
 * back button; type 0 shows the back button and sets the title. A result for REQUEST_LOGIN with
 * RESULT_OK opens HomeActivity and closes this screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.rey.material.widget.ImageButton;
import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.Adapter.LoginAdapter;
import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.DisplayUtil;

public class ActLogin extends BaseActionBarActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RelativeLayout topBar;
    private View headerView;

    private LoginAdapter loginAdapter;
    private TextView rightText;
    private ImageButton backButton;
    private android.widget.TextView titleText;
    /**
     * Set to 0 when the "_type" extra is missing.
     */
    private int loginType;
    private S4Model s4Model;
    /**
     * Request code that onActivityResult on this screen reacts to.
     */
    public final static int REQUEST_LOGIN = 1118;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_layout);
        Intent intent = getIntent();
        // With no intent, loginType stays 0 and s4Model stays null.
        if (intent != null) {
            loginType = intent.getIntExtra("_type", 0);
            // a passed model takes precedence over the globally stored one
            if (intent.hasExtra("_data")) {
                s4Model = (S4Model) intent.getSerializableExtra("_data");
            } else {
                s4Model = BaseApplication.getS4Model();
            }
        }
        // The order matters. initViews reads loginType and s4Model and looks up topBar, rightText
        // and backButton, which applyTheme and bindClicks then use.
        initViews();
        applyTheme();
        bindClicks();
    }

    private void applyTheme() {
        topBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }


    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        recyclerView = (RecyclerView) findViewById(R.id.rc_layout);
        rightText = (TextView) findViewById(R.id.tv_right);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (android.widget.TextView) findViewById(R.id.tv_title);
        // Values other than 0 and 1 leave both views as the layout defines them.
        if (loginType == 1) {
            rightText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else if (loginType == 0) {
            rightText.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText("登录");
        }

        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        headerView = this.getLayoutInflater().inflate(R.layout.act_login_sub_layout, null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the action bar height plus the status bar height in pixels,
        // together with the model and the login type.
        loginAdapter = new LoginAdapter(this, recyclerView, DisplayUtil.getActionBarHeight(this) + DisplayUtil.getStatusBarHeight(this), s4Model, loginType);
        recyclerView.setAdapter(loginAdapter);
    }

    private void bindClicks() {
        rightText.setOnClickListener(new OpenHomeClickListener(this));
        backButton.setOnClickListener(new CloseLoginClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Returns true for every item, marking it as handled without taking any action.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                // Any other result code leaves this screen open.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(ActLogin.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
