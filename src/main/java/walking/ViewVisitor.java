package walking;

import android.view.View;

import org.json.JSONObject;

import viewability.ViewTraverser;

/** The callback of the view-tree walk: visits each view with the traverser for its subtree. */
public interface ViewVisitor extends ViewTraverser.ViewWalkCallback {
    void visit(View view, ViewTraverser traverser, JSONObject json);
}
