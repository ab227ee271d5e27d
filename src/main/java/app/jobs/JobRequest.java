package app.jobs;

import android.os.Bundle;

/** How a background job is scheduled: its tag, extras, delay, retries and network need. */
public class JobRequest {
    public final String tag;
    public Bundle extras;
    public long delayMillis;
    public int backoffPolicy;
    public int requiredNetworkType;
    public int maxRetries;
    public boolean persisted;

    public JobRequest(String tag) {
        this.tag = tag;
    }
}
