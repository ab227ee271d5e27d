package com.vungle.warren.utility;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** ViewBindings under a minified name: n = findChildViewById. */
public final class d_2 {
    private d_2() {
    }

    public static <T extends View> T n(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
