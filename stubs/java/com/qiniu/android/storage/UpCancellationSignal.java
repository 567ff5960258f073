// Stand-in for the Qiniu cloud-storage SDK: asked during an upload whether to give it up.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
