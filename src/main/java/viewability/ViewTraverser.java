/*
 * Declares a walk step and a view-to-JSON info call; ViewWalkCallback is empty, and the
 * implementations cast it to ViewVisitor.
 */
package viewability;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {
    interface ViewWalkCallback {
    }

    void traverse(View view, JSONObject json, ViewWalkCallback viewWalkCallback, boolean sortByZ);

    JSONObject getViewInfo(View view);
}
