package app.jobs;

/** Told of a background job's end by the job runner; handed to JobHandler.handle. */
public interface JobCallback {
}
