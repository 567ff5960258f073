/*
 * Keeps every link the user follows inside the same WebView by loading it there and returning true
 * to mark it handled.
 */
package eltanex.cn.s4.myapplication.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InsideWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
