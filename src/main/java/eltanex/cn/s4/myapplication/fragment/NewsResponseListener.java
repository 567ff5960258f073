/*
 * Parses a news page reply. On state 1 it clears the list for the first page, maps the whole reply
 * to SimpleNewsEntity with fastjson, appends the items and caches the entity. Any other state
 * shows the server message as a toast, and a malformed reply only prints its stack trace.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.SimpleNewsEntity;
import eltanex.cn.s4.myapplication.util.FileCache;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import in.srain.cube.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

class NewsResponseListener implements Response.Listener<JSONObject> {
        final CounselingFragment fragment;

        NewsResponseListener(CounselingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(JSONObject response) {
            parseResponse(response);
        }

        public void parseResponse(JSONObject response) {
            try {
                int code = response.getInt("state");
                CLog.e("getNewsCenter", response.toString());
                if (code == 1) {
                    // Only page one replaces the old items; later pages append to them.
                    if (fragment.pageIndex == 1)
                        fragment.newsAdapter.clearNews();
                    // The result is unused, but getString throws JSONException when data is
                    // missing, and that skips all parsing.
                    response.getString("data");
                    SimpleNewsEntity newsEntity = JSON.parseObject(response.toString(), SimpleNewsEntity.class);
                    // getData must return a list here or size() throws.
                    if (newsEntity != null && newsEntity.getData().size() > 0) {
                        fragment.showNoData(false);
                        fragment.newsAdapter.addNews(newsEntity.getData());
                        FileCache.saveObject(fragment.getActivity(), "getNewsCenter", newsEntity);
                    } else if (newsEntity != null && newsEntity.getData().size() == 0 && fragment.pageIndex == 1) {
                        fragment.showNoData(true);
                    }
                } else {
                    ToastUtils.showMessage("" + response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
