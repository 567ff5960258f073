/*
 * A WebView configured once by either constructor: no horizontal scrollbar, JavaScript and app
 * cache on, images loaded automatically, UTF-8 as the default encoding, no saved passwords or form
 * data, and no zoom controls.
 */
package eltanex.cn.s4.myapplication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView{

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("NewApi")
    private void initSettings() {
		this.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
		WebSettings settings = getSettings();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		    settings.setPluginState(WebSettings.PluginState.ON); // Enable Flash
        settings.setAppCacheEnabled(true);
        // History and form data are cleared when the view is built, so each new view starts empty.
        this.clearHistory();
	     this.clearFormData();
        //是否自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8

        // With wide viewport off, the page lays out to the view's own width instead of a width
        // from the page's viewport meta tag.
        settings.setUseWideViewPort(false);

        settings.setSavePassword(false);
        settings.setSaveFormData(false);


        settings.setJavaScriptEnabled(true);
        //不显示webview缩放按钮
        settings.setBuiltInZoomControls(false);
    }

}
