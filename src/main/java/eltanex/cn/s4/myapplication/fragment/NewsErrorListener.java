/*
 * Handles a failed news request by logging its message only; the list, page counter and no-data
 * view keep their state.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.srain.cube.util.CLog;

class NewsErrorListener implements Response.ErrorListener {
        final CounselingFragment fragment;

        NewsErrorListener(CounselingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            CLog.e("VolleyError", "" + error.getMessage());
        }
    }
