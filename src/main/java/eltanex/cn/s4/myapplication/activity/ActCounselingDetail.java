/*
 * Shows one news item: a header of text and logo above a web view. The "_id" intent extra drives a
 * GET request to the news-detail endpoint, and CounselingDetailNewsListener and
 * CounselingDetailErrorListener receive this activity, giving them access to package-private
 * members such as showNewsDetail and webView. showNewsDetail fills the header from a NewsModel.
 * The web view has JavaScript enabled and a bridge object registered for page scripts. A back
 * press walks the web view's history first, and onDestroy tears the web view down.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.NewsModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.InsideWebViewClient;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

public class ActCounselingDetail extends BaseActivity {

    private LinearLayout topLayout;
    private TextView ppText;
    private TextView ppInfoText;
    private TextView timeText;
    private TextView s4NameText;
    private TextView browseCountText;
    private ImageView logoView;

    private String newsId;
    private TextView titleText;

    MyWebView webView;

    private ImageButton backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_counseling_detail_layout);

        webView = (MyWebView) findViewById(R.id.wb_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InsideWebViewClient());
        webView.setWebChromeClient(new CounselingDetailChromeClient(this));
        // Page scripts reach this bridge under the name Android; its single method has an empty
        // body.
        webView.addJavascriptInterface(new JsBridge(), "Android");

        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton)findViewById(R.id.bt_back);
        backButton.setOnClickListener(new CounselingDetailCloseListener(this));
        bindViews();

        applyColors();

        titleText.setText("资讯详情");

        // No request is made when the extra is missing or empty, so the header and web view stay
        // as the layout leaves them.
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("_id")){
            newsId = intent.getStringExtra("_id");
            if(!StringUtil.isEmpty(newsId)){
                loadNewsDetail(newsId);
            }
        }


    }

    private void applyColors(){
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
        topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);

        topLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    }

    private void bindViews(){
        ppText = (TextView) findViewById(R.id.tv_pp);
        ppInfoText = (TextView) findViewById(R.id.tv_pp_info);
        timeText = (TextView) findViewById(R.id.tv_time);
        s4NameText = (TextView) findViewById(R.id.tv_s4_name);
        browseCountText = (TextView) findViewById(R.id.tv_liulan);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        topLayout = (LinearLayout) findViewById(R.id.ly_1);
    }

    /**
     * Does nothing for a null model. The browse count and logo URL are turned into strings by
     * appending "", so a null logo becomes the text "null" when passed to the loader.
     */
    void showNewsDetail(NewsModel newsModel){
        if(newsModel != null){
            ppInfoText.setText(StringUtil.getDefultString(newsModel.getNewsTitle()));
            // The creation time is rendered with the pattern given here: year, month and day, then
            // 24-hour time.
            timeText.setText(StringUtil.getDefultString(TimeToUtil.getSystemTimeSetFormat(newsModel.getNewsCreateTime(),"yyyy年MM月dd日 HH:mm")));
            s4NameText.setText(StringUtil.getDefultString(newsModel.getS4Name()));
            browseCountText.setText(StringUtil.getDefultString(newsModel.getNewsBrowseNumber()+""));
            // A new loader is built on each call over the shared queue; the bundled logo shows
            // while loading and on failure.
            ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
            ImageLoader.ImageListener
                    listener = ImageLoader.getImageListener(logoView, R.drawable.logo_h_2_2x,R.drawable.logo_h_2_2x);
            String url = newsModel.getS4Logo()+"";
            imageLoader.get(url, listener);
        }
    }

    private void loadNewsDetail(String newsId){
        Map<String, Object> map = new HashMap<>();
        map.put("newsId",newsId);
        // As in ActAbout, the map is both encoded into the URL and passed to the request, here
        // carrying newsId.
        NormalGetRequest request = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.NewsDetail),map),new CounselingDetailNewsListener(this),new CounselingDetailErrorListener(this),map);
        BaseApplication.getVolleyQueue().add(request);
    }

    final class JsBridge {
        public void onJsCall(String name, String msg) {
            
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // webView is destroyed after the superclass teardown; it was bound at the top of onCreate.
        webView.destroy();

    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's own history first and leaves the activity only when there is
        // no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();//返回上个页面
        }else {
            super.onBackPressed();
        }
    }
}
