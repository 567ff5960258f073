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
        public void onFinishAFile(String s, String s2, com.qiniu.android.http.ResponseInfo info, boolean b) {
            // A file with an empty url, or whose upload failed, is still counted but not stored, so
            // the map can hold fewer entries than files. A repeated key overwrites the earlier entry.
            if (info != null && !info.isOK())
                ToastUtils.showMessage("图片上传失败");
            else if (!StringUtil.isEmpty(s2))
                uploadedUrls.put(s, s2);
            parent.fragment.tempIndex++;
            CLog.e("qiniu", s2 + "  " + b + "   " + parent.fragment.tempIndex);
            // once every file has finished, send the collected urls
            if (parent.fragment.tempIndex == files.size()) {
                parent.fragment.hideLoading();
                parent.fragment.updateCarScratch(BaseApplication.scratchReturn.getScratchId(), uploadedUrls);
            }
        }

        @Override
        public void onProgress(String s, String s2, double v) {
            // v is a fraction and is logged as a whole percent, so 0.375 logs 37.
            CLog.e("qiniu", s2 + "  " + ((int) (v * 100)));
        }
    }
