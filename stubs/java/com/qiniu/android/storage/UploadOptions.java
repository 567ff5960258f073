// Stand-in for the Qiniu cloud-storage SDK: options of one upload (mime type, progress and cancel hooks).
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {

    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    /**
     * Ignores params and checkCrc; the SDK sends both with the upload.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
