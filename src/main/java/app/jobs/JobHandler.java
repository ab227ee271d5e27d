package app.jobs;

import android.os.Bundle;

/** Runs one background job from its extras and returns its result code. */
public interface JobHandler {
    int handle(Bundle bundle, JobCallback callback);
}
