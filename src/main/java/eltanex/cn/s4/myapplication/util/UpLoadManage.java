/*
 * Uploads a list of image entries to Qiniu storage on a background thread and reports progress and
 * per-item completion to a listener; it also keeps one shared loading dialog. getInstance creates
 * the singleton and the static UploadManager together, so upFiles needs an instance obtained
 * through getInstance. upFiles starts a new thread whose run calls the synchronized uploadFiles,
 * so batches started on the same instance enter the upload loop one at a time. Each item is
 * skipped, reported as already uploaded, or compressed and put under a fresh random key.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.view.LoadingDialog;

import in.srain.cube.util.CLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 七牛云存储图片管理类
 */
public class UpLoadManage {

    private static UpLoadManage upLoadManage;
    private LoadingDialog mWaitingDialog;
    private Context mWaitingContext;

    public void showWaitingDialog(Context mContext, String content) {
        // A dialog shows on the window of the context that built it, so another context gets a new one.
        if (mWaitingDialog == null || mWaitingContext != mContext) {
            mWaitingContext = mContext;
            mWaitingDialog = new LoadingDialog(mContext);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setCancelable(true);
        }
        // The message is set on every call, so calling again while the dialog is open only changes
        // its text.
        mWaitingDialog.setMessage(content);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    /**
     * The dialog object is kept after dismissing so the next show on the same context reuses it.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * The SDK config uses 256 KB chunks, sends files over 512 KB in chunks, and waits 10 s to
     * connect and 60 s for a response.
     */
    public static UpLoadManage getInstance() {
        if (upLoadManage == null) {
            upLoadManage = new UpLoadManage();
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return upLoadManage;
    }

    /**
     * Static and set only inside getInstance, at the same moment the singleton is first created.
     */
    private static UploadManager uploadManager;

    public void upFiles(OnUpDataFinishListener onUpDataFinishListener, ArrayList<DetailImages> list) {
        new SynchronizerWorkUpFile(onUpDataFinishListener, list).start();
    }

    /**
     * For skipped items, onFinishAFile gets an empty url and null responseInfo; islast is true
     * only for the item at the final list index.
     */
    public interface OnUpDataFinishListener {
        void onProgress(String key, String url, double progress);

        void onFinishAFile(String key, String url, ResponseInfo responseInfo, boolean islast);
    }

    private class SynchronizerWorkUpFile extends Thread {

        private OnUpDataFinishListener onUpDataFinishListener;
        private ArrayList<DetailImages> list;

        public SynchronizerWorkUpFile(OnUpDataFinishListener onUpDataFinishListener, ArrayList<DetailImages> list) {
            this.list = list;
            this.onUpDataFinishListener = onUpDataFinishListener;
        }

        @Override
        public void run() {
            uploadFiles(list, onUpDataFinishListener);
        }
    }

    /**
     * Items with neither a local path nor a URL get no callback. For three items where the last
     * has neither, only the first two report, and neither has islast true. The synchronized lock
     * covers only starting the puts, not their completion.
     */
    private synchronized void uploadFiles(ArrayList<DetailImages> list, final OnUpDataFinishListener onUpDataFinishListener) {
        for (int i = 0; i < list.size(); i++) {
            DetailImages image = list.get(i);
            final String key = image.getKey();
            // 已有网络地址且没有本地文件时无需上传
            if (StringUtil.isEmpty(image.getFilePath())
                    && !StringUtil.isEmpty(image.getImageUrl())) {
                if (onUpDataFinishListener != null) {
                    onUpDataFinishListener.onFinishAFile(key, "", null, i == list.size() - 1);
                }
                continue;
            }
            // A new UUID per item keeps uploads in one batch from sharing a storage key.
            String randomKey = "scratch_" + UUID.randomUUID().toString();
            if (!StringUtil.isEmpty(image.getFilePath())) {
                // True only for the final list element.
                final boolean islast = i == list.size() - 1;

                // No extra params, JPEG MIME type, CRC check off; progress is forwarded with the
                // item key, and the cancel signal never cancels.
                UploadOptions uploadOptions = new UploadOptions(null, "image/jpeg", false, new UpProgressHandler() {
                    @Override
                    public void progress(String uploadKey, double percent) {
                        if (onUpDataFinishListener != null) {
                            onUpDataFinishListener.onProgress(key, uploadKey, percent);
                        }
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
                // With no token the whole loop returns, so this item and all later ones get no
                // callback.
                String token = "";
                if (!StringUtil.isEmpty(BaseApplication.scratchReturn.getQiniuToken())) {
                    token = BaseApplication.scratchReturn.getQiniuToken();
                } else {
                    ToastUtils.showMessage("没有图片权限");
                    return;
                }
                // The file is converted to bytes by CommUtil.imageFileToByte before the put; the
                // completion reports the storage key chosen for this item along with the server's
                // response info.
                uploadManager.put(CommUtil.imageFileToByte(image.getFilePath(), 150, 1000.0F, 1000.0F), randomKey, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                        if (onUpDataFinishListener != null) {
                            CLog.e("-----Finish------- ", uploadKey);
                            onUpDataFinishListener.onFinishAFile(key, uploadKey, info, islast);
                        }
                    }
                }, uploadOptions);
            }
        }
    }
}
