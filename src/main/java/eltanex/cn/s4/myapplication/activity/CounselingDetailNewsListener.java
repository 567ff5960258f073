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
    public void onResponse(Object obj1) {
        handleNewsResponse((JSONObject)obj1);
    }

    public void handleNewsResponse(JSONObject response) {
        try {
            switch (response.getInt("state")) {
                case 1 :
                    String s1 = response.getString("data");
                    NewsModel newsModel = new Gson().fromJson(s1, NewsModel.class);
                    if (newsModel != null) {
                        detailActivity.showNewsDetail(newsModel);
                        if (StringUtil.isEmpty(newsModel.getNewsUrl())) {
                            String s2 = newsModel.getNewsContent();
                            if (!StringUtil.isEmpty(s2)) {
                                detailActivity.webView.loadDataWithBaseURL("", s2, "text/html", "UTF-8", "");
                            }
                        } else {
                            String s2 = newsModel.getNewsUrl();
                            if (!StringUtil.isEmpty(s2)) {
                                detailActivity.webView.loadUrl(s2);
                            }
                        }
                    }
                    break;
                default:
                    ToastUtils.showMessage((new StringBuilder()).append("").append(response.getString("message")).toString());
                    break;
            }

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
