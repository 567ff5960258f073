/*
 * Collects feedback text and posts it to the server. The input is limited to MAX_COUNT through the
 * custom EditTextG, whose max-text events go to a separate listener, and showCount writes a count
 * into the counter view. A switch, turned on at start only when the application holds an S4Model,
 * decides whether that model's id is attached. submitSuggestion builds the POST parameters and
 * queues the request; replies go to separate response and error listeners.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.rey.material.widget.Switch;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.EditTextGInputType;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.view.EditTextG;

import java.util.HashMap;
import java.util.Map;

public class ActFeedBack extends BaseActivity {

    /**
     * Limit handed to the input field; showCount also blanks the counter when a count equals it.
     */
    private static final int MAX_COUNT = 400;
    /**
     * Same view that applyThemeColors paints with the secondary header color.
     */
    private View statusView;
    private ImageButton backButton;
    private TextView titleView;

    EditTextG contentInput;
    private TextView counterView;

    private ImageView logoView;
    private Switch s4Switch;
    private Button submitButton;
    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_layout);
        initViews();
        // Must follow initViews, because it colors submitButton, which is looked up there.
        applyThemeColors();
    }

    private void applyThemeColors() {
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
        this.findViewById(R.id.iv_1).setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
        submitButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void initViews() {
        statusView = this.findViewById(R.id.iv_1);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new FeedBackCloseListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        counterView = (TextView) findViewById(R.id.tv_xz);
        titleView.setText("意见建议");
        contentInput = (EditTextG) findViewById(R.id.et_content);
        contentInput.setInputTypeG(EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_CHINESE_CONTENT);
        contentInput.setMAX_COUNT(MAX_COUNT);
        contentInput.setOnMaxTextListener(new FeedBackTextListener(this));
        // Puts the caret after any text already in the field.
        contentInput.setSelection(contentInput.length());

        infoText = (TextView) findViewById(R.id.tv_info);
        s4Switch = (Switch) findViewById(R.id.sw_t);
        submitButton = (Button) findViewById(R.id.bt_submit);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
        // The switch starts on only when a stored S4Model exists, and only then is the info text
        // replaced.
        if (BaseApplication.getS4Model() != null) {
            infoText.setText(getString(R.string.tv_s4_feedback));
            s4Switch.setChecked(true);
        } else {
            s4Switch.setChecked(false);
        }
        // Attached after setChecked, so the initial state set above never reaches this listener.
        s4Switch.setOnCheckedChangeListener(new FeedBackSwitchListener(this));
    }

    void submitSuggestion(String text) {
        Map<String, String> params = new HashMap<>();
        S4Model model = BaseApplication.getS4Model();
        // With the switch on but no stored model, nothing is sent at all; with the switch off, the
        // text is sent without an s4Id.
        if (s4Switch.isChecked()) {
            if (model == null) return;
            params.put("s4Id", model.getS4Id());
        }
        params.put("submitContent", text);
        NormalPostRequest submitSuggestions = new NormalPostRequest(
                BaseHttpUrl.getUrl(BaseHttpUrl.SubmitSuggestions),
                new FeedBackResponseListener(this),
                new FeedBackErrorListener(this), params);
        BaseApplication.getVolleyQueue().add(submitSuggestions);
    }

    // ASCII characters count as half a character, all others as one
    private long countChars(CharSequence cs) {
        // Example: "ab中" counts 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which Math.round rounds up
        // to 2.
        double count = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // The range leaves out code 0 and code 127 (DEL), which therefore count as full
            // characters.
            if (c > 0 && c < 127) {
                count += 0.5;
            } else {
                count++;
            }
        }
        return Math.round(count);
    }

    private long currentCount() {
        return countChars(contentInput.getText().toString());
    }

    /**
     * The number is shown as given, except at exactly MAX_COUNT, where the counter is left empty.
     */
    void showCount(int count) {
        counterView.setText(count + "");
        if (count == MAX_COUNT) {
            counterView.setText("");
        }
    }
}
