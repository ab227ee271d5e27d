/*
 * Builds and runs background jobs whose Bundle carries an action code, a JSON string body and an
 * array of paths. buildRequest packs those extras with fixed delay, backoff, retry and network
 * settings; handle reads the same keys back and hands the work to the Notifier. When the files or
 * exifs actions get a non-empty path array back from the Notifier, handle writes it into the
 * bundle and returns 2; every other path returns 0.
 */
package app.jobs;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import reporting.Notifier;

public final class JobActionHandler implements JobHandler {
    public static final int ACTION_BODY = 0;
    public static final int ACTION_FILES = 1;
    public static final int ACTION_EXIFS = 2;
    public static final int ACTION_DELETES = 3;

    private static final String ACTION_EXTRA = "action_extra";
    private static final String EXTRA_BODY = "extra_body";
    private static final String EXTRA_URLS = "extra_urls";

    public final Notifier notifier;
    public static final int RESULT_OK = 0;

    /**
     * The keys written here must match the ones handle reads; actionData is read only for
     * ACTION_BODY and mediaPaths only for ACTION_FILES and ACTION_DELETES.
     */
    public static JobRequest buildRequest(int actionType, String actionData, String[] mediaPaths, int networkType) {
        Bundle extras = new Bundle();
        extras.putInt(ACTION_EXTRA, actionType);
        extras.putString(EXTRA_BODY, actionData);
        extras.putStringArray(EXTRA_URLS, mediaPaths);
        JobRequest request = new JobRequest("a");
        request.persisted = false;
        request.extras = extras;
        request.delayMillis = 2000L;
        request.backoffPolicy = 1;
        request.requiredNetworkType = networkType;
        request.maxRetries = 5;
        return request;
    }

    @Override
    public final int handle(Bundle bundle, JobCallback callback) {
        // The -1 default means a missing or unrecognised action matches no branch and falls
        // through to return 0.
        int action = bundle.getInt(ACTION_EXTRA, -1);
        if (action == ACTION_BODY) {
            String body = bundle.getString(EXTRA_BODY);

            // Gson throws on malformed JSON, and getAsJsonObject throws IllegalStateException when
            // the body is valid JSON but not an object, such as an array.
            JsonObject json = new Gson().fromJson(body, JsonElement.class).getAsJsonObject();
            notifier.postBody(json);
        } else if (action == ACTION_FILES) {
            String[] mediaPaths = bundle.getStringArray(EXTRA_URLS);
            if (mediaPaths != null) {
                String[] arr = notifier.requestUrls(mediaPaths);
                if (arr.length != 0) {
                    // The returned paths replace the input under EXTRA_URLS; for example three
                    // paths in and one returned leaves that one path stored, and the method
                    // returns 2.
                    bundle.putStringArray(EXTRA_URLS, arr);
                    return 2;
                }
            }
        } else if (action == ACTION_EXIFS) {
            // This action ignores the bundle's paths and asks the Notifier for its pending ones,
            // storing any it returns.
            String[] arr = notifier.pendingUrls();
            if (arr.length != 0) {
                bundle.putStringArray(EXTRA_URLS, arr);
                return 2;
            }
        } else if (action == ACTION_DELETES) {
            String[] mediaPath = bundle.getStringArray(EXTRA_URLS);
            if (mediaPath != null) {
                notifier.processUrls(mediaPath);
            }
        }
        return 0;
    }

    public JobActionHandler(Notifier notifier) {
        this.notifier = notifier;
    }
}
