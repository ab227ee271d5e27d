package reporting;

import com.google.gson.JsonObject;

/** The network reporter the background jobs hand their work to. */
public interface Notifier {
    /** Posts a report body. */
    void postBody(JsonObject body);

    /** Uploads the media at these paths; returns the paths still to send. */
    String[] requestUrls(String[] mediaPaths);

    /** Paths waiting to be sent. */
    String[] pendingUrls();

    /** Deletes the media at these paths once sent. */
    void processUrls(String[] mediaPaths);
}
