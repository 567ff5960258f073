/*
 * WebChromeClient for the counseling detail screen that keeps a reference to its
 * ActCounselingDetail and passes JavaScript alerts unchanged to the default WebChromeClient
 * handling.
 */
package eltanex.cn.s4.myapplication.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CounselingDetailChromeClient extends WebChromeClient
{
    final ActCounselingDetail detailActivity;

    CounselingDetailChromeClient(ActCounselingDetail activity)
    {
        super();
        detailActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
