/*
 * Handles the reply to the on-site submit request. On state 1 it stores the returned scratch id
 * and upload token, copies the photo list and drops an empty trailing slot. It then uploads the
 * photos through UpLoadManage, and UploadFinishListener counts the finished files and sends the
 * collected urls. A failing state shows the server message or a default toast, and a malformed
 * reply only prints its stack trace.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.android.volley.Response;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.activity.ActQkHelp;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.util.UpLoadManage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener<JSONObject> {
        final FraOnsite fragment;

        SubmitResponseListener(FraOnsite fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        public void handleResponse(JSONObject response) {
            // Loading is hidden first, so an early exit, including a JSONException, leaves no
            // indicator on screen; it is shown again only when uploading starts.
            fragment.hideLoading();
            try {
                int code = response.getInt("state");
                if (code == 1) {
                    JSONObject data = response.getJSONObject("data");
                    // The values are kept on the shared scratchReturn, and UploadFinishListener
                    // reads the scratch id back from there once all files are done.
                    BaseApplication.scratchReturn.setScratchId(data.getString("scratchId"));
                    BaseApplication.scratchReturn.setQiniuToken(data.getString("qiniuToken"));
                    final ArrayList<DetailImages> photos = new ArrayList<DetailImages>();
                    // Copying means the removal below leaves the adapter's own list untouched. The
                    // adapter must hold at least one entry, or get(size - 1) throws.
                    photos.addAll(fragment.photoAdapter.getImages());
                    // the last entry is dropped when it holds no image
                    DetailImages lastPhoto = photos.get(photos.size() - 1);
                    if (StringUtil.isEmpty(lastPhoto.getFilePath()) && StringUtil.isEmpty(lastPhoto.getImageUrl()))
                        photos.remove(photos.size() - 1);
                    fragment.showLoading("开始上传");
                    // uploadedCount counts finished uploads. It must start at 0 because
                    // UploadFinishListener compares it with photos.size().
                    fragment.uploadedCount = 0;
                    final HashMap<String, String> uploadedUrls = new HashMap<String, String>();
                    // With no photos, success is reported at once. Mode 1 calls
                    // popFragments(2) and other modes go back. The host must be an
                    // ActQkHelp or the cast throws.
                    if (photos.size() > 0) {
                        // The same map and list go to UploadFinishListener, which fills the map
                        // per file and calls updateCarScratch when the count reaches
                        // photos.size().
                        UpLoadManage.getInstance().upFiles(new UploadFinishListener(this, uploadedUrls, photos), photos);
                    } else {
                        fragment.hideLoading();
                        ToastUtils.showMessage("提交成功");
                        if (fragment.mode == 1)
                            ((ActQkHelp) fragment.getActivity()).popFragments(2);
                        else {
                            ((ActQkHelp) fragment.getActivity()).goBack();
                        }
                    }
                } else {
                    // A missing message key throws JSONException and skips the toast, while an
                    // empty message falls back to the default text.
                    String message = response.getString("message");
                    if (StringUtil.isEmpty(message))
                        ToastUtils.showMessage("保存错误");
                    else
                        ToastUtils.showMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
