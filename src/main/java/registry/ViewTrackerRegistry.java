/*
 * Keeps one process-wide registry, made when the class loads, whose list of tracked views is
 * handed out read-only.
 */
package registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import tracking.TrackedView;

/** The views tracked for viewability, held once for the process. */
public final class ViewTrackerRegistry {
    public static final ViewTrackerRegistry instance = new ViewTrackerRegistry();

    private final ArrayList<TrackedView> trackedViews = new ArrayList<>();

    private ViewTrackerRegistry() {
    }

    public Collection<TrackedView> getTrackedViews() {
        // The wrapper reflects later changes to the list and throws on any write.
        return Collections.unmodifiableList(trackedViews);
    }
}
