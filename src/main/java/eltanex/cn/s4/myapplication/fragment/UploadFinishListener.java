package eltanex.cn.s4.myapplication.fragment;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.ToastUtils;
import eltanex.cn.s4.myapplication.util.UpLoadManage;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Counts finished uploads and sends the collected urls to the server once every file has reported.
 */
class UploadFinishListener implements UpLoadManage.OnUpDataFinishListener {

        final ArrayList files;
        final HashMap uploadedUrls;
        final SubmitResponseListener parent;

        UploadFinishListener(SubmitResponseListener parent, HashMap uploadedUrls, ArrayList files) {
            this.parent = parent;
            this.uploadedUrls = uploadedUrls;
            this.files = files;
        }

        @Override
        public void onFinishAFile(String key, String url, com.qiniu.android.http.ResponseInfo info, boolean isLast) {
            // A file with an empty url, or whose upload failed, is still counted but not stored, so
            // the map can hold fewer entries than files. A repeated key overwrites the earlier entry.
            if (info != null && !info.isOK())
                ToastUtils.showMessage("图片上传失败");
            else if (!StringUtil.isEmpty(url))
                uploadedUrls.put(key, url);
            parent.fragment.uploadedCount++;
            CLog.e("qiniu", url + "  " + isLast + "   " + parent.fragment.uploadedCount);
            // once every file has finished, send the collected urls
            if (parent.fragment.uploadedCount == files.size()) {
                parent.fragment.hideLoading();
                parent.fragment.updateCarScratch(BaseApplication.scratchReturn.getScratchId(), uploadedUrls);
            }
        }

        @Override
        public void onProgress(String key, String url, double progress) {
            // progress is a fraction and is logged as a whole percent, so 0.375 logs 37.
            CLog.e("qiniu", url + "  " + ((int) (progress * 100)));
        }
    }
