/*
 * Starts a view walk from the root views of the tracked views in ViewTrackerRegistry.instance,
 * ignoring the view and sortByZ arguments. It keeps each distinct root of a tracked view that is
 * attached, shown and has no ancestor with alpha 0. It orders those roots by ascending Z and
 * passes each, with the delegate traverser, to the callback, which must be a ViewVisitor.
 * getViewInfo always returns zero position and size.
 */
package viewability;

import android.view.View;

import registry.ViewTrackerRegistry;
import tracking.TrackedView;
import viewinfo.ViewInfoBuilder;
import walking.ViewVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class RootViewTraverser implements ViewTraverser {
    /**
     * Handed to the visitor with each root, so the walk below a root uses this traverser rather
     * than the root one.
     */
    public final ViewTraverser delegate;

    public RootViewTraverser(ViewTraverser viewTraverser) {
        this.delegate = viewTraverser;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        return ViewInfoBuilder.build(0, 0, 0, 0);
    }

    @Override
    public void traverse(View view, JSONObject json, ViewWalkCallback viewWalkCallback, boolean sortByZ) {
        ArrayList<View> arrayList = new ArrayList<>();
        ViewTrackerRegistry registry = ViewTrackerRegistry.instance;
        // With no registry instance the list stays empty and nothing is visited.
        if (registry != null) {
            Collection<TrackedView> trackedViews = registry.getTrackedViews();
            // Compares roots by reference, so a root shared by several tracked views is added
            // once.
            IdentityHashMap identityHashMap = new IdentityHashMap((trackedViews.size() * 2) + 3);
            for (TrackedView trackedView : trackedViews) {
                View view2 = trackedView.getView();
                boolean visible = false;
                if (view2 != null) {
                    boolean isShown = view2.isAttachedToWindow() && view2.isShown();
                    if (isShown) {
                        // Visible only if no view up the hierarchy is fully transparent
                        View parent = view2;
                        for (; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
                            if (parent.getAlpha() == 0.0f) {
                                break;
                            }
                        }
                        // parent is null only when the walk reached the top without meeting alpha
                        // 0; a break leaves it non-null.
                        visible = parent == null;
                    }
                    if (visible) {
                        View rootView = view2.getRootView();
                        if (rootView != null && !identityHashMap.containsKey(rootView)) {
                            identityHashMap.put(rootView, rootView);
                            // Keep the root views ordered by their Z value
                            float rootZ = rootView.getZ();
                            int size = arrayList.size();
                            // The insertion point moves left only past strictly greater Z, so a
                            // new root lands after equal ones: roots at Z 0, 1, 3 and a new Z 1
                            // insert at index 2, giving 0, 1, 1, 3.
                            while (size > 0 && arrayList.get(size - 1).getZ() > rootZ) {
                                size--;
                            }
                            arrayList.add(size, rootView);
                        }
                    }
                }
            }
        }
        Iterator<View> it = arrayList.iterator();
        while (it.hasNext()) {
            ((ViewVisitor) viewWalkCallback).visit(it.next(), this.delegate, json);
        }
    }
}
