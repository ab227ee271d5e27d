/*
 * Failure listener that retries a remote config fetch. On failure it blocks the calling thread for
 * 300 ms, then calls fetchConfigs with one less than the stored retry count.
 */
package com.sysalor.aichat.remote;

import android.os.SystemClock;

import com.google.android.gms.tasks.OnFailureListener;

public final class RetryOnFailureListener implements OnFailureListener {
    public final int retryCount;
    public final FirebaseRemoteConfigs remoteConfigs;

    public RetryOnFailureListener(int retryCount, FirebaseRemoteConfigs remoteConfigs) {
        this.retryCount = retryCount;
        this.remoteConfigs = remoteConfigs;
    }

    @Override
    public final void onFailure(Exception e) {
        int count = this.retryCount;
        FirebaseRemoteConfigs configs = this.remoteConfigs;
        SystemClock.sleep(300L);
        configs.fetchConfigs(count - 1);
    }
}
