/*
 * Shows a screen with a themed top bar, a back button that closes it, and a text view listing
 * every extra of the starting intent. Each extra becomes one line made of the key, a full-width
 * colon and the value's string form, e.g. an extra lat = 30.5 gives "lat：30.5"; with no extras the
 * text is empty.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

/**
 * Baidu navigator screen: shows the route points handed over by the navi engine.
 */
public class BNavigatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bnavigator_layout);
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        // Uses the primary colour computed in BaseApplication.initThemeColors.
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        ImageButton backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        StringBuilder builder = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.append(key).append("：").append(extras.get(key)).append("\n");
            }
        }
        contentText.setText(builder.toString());
    }
}
