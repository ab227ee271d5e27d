/*
 * A WebView subclass that adds only the two-argument constructor used when inflating from XML,
 * with no other behavior.
 */
package com.sysalor.aichat.mvvm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FixWebView extends WebView {
    public FixWebView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
