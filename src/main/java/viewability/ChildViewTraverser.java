/*
 * Walks the direct children of a view group for a visitor and reports a view's on-screen position
 * and size as JSON. traverse hands each child, together with this traverser, to the callback,
 * which must be a ViewVisitor or the cast throws. Children go in index order or, with sortByZ,
 * grouped by ascending Z. A view that is not a view group produces no visits.
 */
package viewability;

import android.view.View;
import android.view.ViewGroup;

import viewinfo.ViewInfoBuilder;
import walking.ViewVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ChildViewTraverser implements ViewTraverser {
    /**
     * Shared buffer for getLocationOnScreen; each getViewInfo call overwrites it and reads it
     * straight away.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view yields info with zero position and size instead of throwing.
            return ViewInfoBuilder.build(0, 0, 0, 0);
        }
        int[] position = this.location;
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(position);
        return ViewInfoBuilder.build(position[0], position[1], width, height);
    }

    @Override
    public void traverse(View view, JSONObject json, ViewWalkCallback viewWalkCallback, boolean sortByZ) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (sortByZ) {
                // Group the children by Z value and visit them from the lowest Z up
                HashMap hashMap = new HashMap();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                    }
                    arrayList.add(childAt);
                }
                ArrayList zValues = new ArrayList(hashMap.keySet());
                // Sorting the distinct Z keys ascending, then draining each list, keeps index
                // order among equal Z: children A (Z 2), B (Z 0) and C (Z 2) are visited B, A, C.
                Collections.sort(zValues);
                Iterator zIterator = zValues.iterator();
                while (zIterator.hasNext()) {
                    Iterator viewIterator = ((ArrayList) hashMap.get((Float) zIterator.next())).iterator();
                    while (viewIterator.hasNext()) {
                        ((ViewVisitor) viewWalkCallback).visit((View) viewIterator.next(), this, json);
                    }
                }
                return;
            }
            // Without sorting, children are visited in plain index order.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ((ViewVisitor) viewWalkCallback).visit(viewGroup.getChildAt(i), this, json);
            }
        }
    }
}
