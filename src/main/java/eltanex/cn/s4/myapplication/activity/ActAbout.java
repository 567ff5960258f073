/*
 * Shows an about page whose body is HTML text. A copy cached under the key "HTMLString_1" is
 * rendered straight away. Then a GET request with type 1 is queued on the shared Volley queue, and
 * AboutResponseListener and AboutErrorListener, which both receive this activity, handle its
 * outcome.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ActAbout extends BaseActivity {
    private TextView titleText;
    TextView contentText;

    private ImageButton backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_layout);

        titleText=(TextView)findViewById(R.id.tv_title);
        contentText=(TextView)findViewById(R.id.tv_content);
        titleText.setText("关于我们");
        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new BackClickListener(this));
        applyTopBarColor();

        // The cached copy is shown before any network traffic so the page has content at once;
        // when the cache holds nothing usable the text view keeps whatever the layout gives it.
        String htmlString = (String) FileCache.getObject(this,"HTMLString_1");
        if(!StringUtil.isEmpty(htmlString)) {
            contentText.setText(Html.fromHtml(htmlString));
        }

       // Runs on every creation, even when a cached copy was already shown, so the content is
       // always requested afresh.
       loadHtmlString(1);
    }

    private void applyTopBarColor(){
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
    }

    private void loadHtmlString(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);

        // The same map is both encoded into the URL and handed to the request below; with type 1
        // the single parameter is type=1.
        String url = NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.GetHTMLString),map);

        NormalGetRequest request = new NormalGetRequest(url,new AboutResponseListener(this),new AboutErrorListener(this),map);
        BaseApplication.getVolleyQueue().add(request);
    }
}
