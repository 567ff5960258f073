// Stand-in for the Qiniu cloud-storage SDK: told on the main thread how much of an upload was sent (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
