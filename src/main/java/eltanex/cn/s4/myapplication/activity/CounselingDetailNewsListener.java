/*
 * Handles the Volley response for one news item on the counseling detail screen. onResponse casts
 * the response to a JSONObject and passes it to handleNewsResponse. On state 1, that method parses
 * the data string with Gson into a NewsModel, asks the activity to show it, then fills the
 * activity's WebView from the item's URL or from its HTML content. Any other state shows the
 * server's message as a toast, and a JSONException, such as a missing "state" key, is only
 * printed.
 */
package eltanex.cn.s4.myapplication.activity;

import com.android.volley.Response;
import com.google.gson.Gson;

import eltanex.cn.s4.myapplication.entity.NewsModel;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CounselingDetailNewsListener implements Response.Listener
{
    final ActCounselingDetail detailActivity;

    CounselingDetailNewsListener(ActCounselingDetail activity)
    {
        detailActivity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleNewsResponse((JSONObject)response);
    }

    public void handleNewsResponse(JSONObject response) {
        try {
            switch (response.getInt("state")) {
                case 1 :
                    String data = response.getString("data");
                    NewsModel newsModel = new Gson().fromJson(data, NewsModel.class);
                    if (newsModel != null) {
                        detailActivity.showNewsDetail(newsModel);
                        // The URL wins over the content: inline HTML is used only when the URL is
                        // empty, and nothing is loaded when both are empty.
                        if (StringUtil.isEmpty(newsModel.getNewsUrl())) {
                            String content = newsModel.getNewsContent();
                            if (!StringUtil.isEmpty(content)) {
                                detailActivity.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
                            }
                        } else {
                            String url = newsModel.getNewsUrl();
                            if (!StringUtil.isEmpty(url)) {
                                detailActivity.webView.loadUrl(url);
                            }
                        }
                    }
                    break;
                default:
                    ToastUtils.showMessage("" + response.getString("message"));
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
