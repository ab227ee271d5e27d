/*
 * Displays a web page in an in-app FixWebView under a title bar, taking both the address and the
 * title from the launching intent. Callers start it through startActivity, which writes the extras
 * that initView reads back. onCreate builds the binding by hand, sets it as content, and then
 * configures and loads the web view. The binding lives only between onCreate and onDestroy.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import clicklisteners.ClickDispatcher;

import com.sysalor.aichat.mvvm.ui.view.FixWebView;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityFestivalWebBinding;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FestivalWebActivity extends AppCompatActivity {

    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * WEB_TITLE and WEB_URL hold the same strings that the launcher and initView use as literal
     * extra keys, so a change must be made in all three places.
     */
    @NotNull
    public static final String WEB_TITLE = "TITLE";
    @NotNull
    public static final String WEB_URL = "URL";

    /**
     * Null before onCreate finishes and after onDestroy; read through getFestivalWebBinding.
     */
    private ActivityFestivalWebBinding _festivalWebBinding;

    public static final class Companion {
        /**
         * Puts url and title as extras under the keys that initView reads, then starts the
         * activity from the given context.
         */
        public final void startActivity(@NotNull Context context, @NotNull String url, @NotNull String title) {
            Intent intent = new Intent(context, FestivalWebActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", title);
            context.startActivity(intent);
        }
    }

    public static final void startActivity(@NotNull Context context, @NotNull String url, @NotNull String title) {
        Companion.startActivity(context, url, title);
    }

    /**
     * Fails fast with NullPointerException instead of returning null when called outside the bound
     * lifetime.
     */
    private final ActivityFestivalWebBinding getFestivalWebBinding() {
        ActivityFestivalWebBinding activityFestivalWebBinding = this._festivalWebBinding;
        Objects.requireNonNull(activityFestivalWebBinding);
        return activityFestivalWebBinding;
    }

    private final void initView() {
        getFestivalWebBinding().tvTitle.setText(getIntent().getStringExtra("TITLE"));
        getFestivalWebBinding().ivBack.setOnClickListener(new ClickDispatcher(this, 1));
        WebSettings settings = getFestivalWebBinding().webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the page, wide
        // viewport with overview mode fits it to the screen, and file access is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        String url = getIntent().getStringExtra("URL");
        // A missing URL extra loads an empty string instead of passing null to loadUrl.
        getFestivalWebBinding().webView.loadUrl(url == null ? "" : url);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_festival_web, null, false);
        // missingId tracks the lookup in progress, so the thrown message names the first absent
        // view; four views are required here.
        int missingId = R.id.cl_top_bar;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_top_bar)) != null) {
            missingId = R.id.iv_back;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
            if (appCompatImageView != null) {
                missingId = R.id.tv_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                if (appCompatTextView != null) {
                    missingId = R.id.webView;
                    FixWebView fixWebView = (FixWebView) ViewBindings.findChildViewById(inflate, R.id.webView);
                    if (fixWebView != null) {
                        this._festivalWebBinding = new ActivityFestivalWebBinding((ConstraintLayout) inflate, appCompatImageView, appCompatTextView, fixWebView);
                        setContentView(getFestivalWebBinding().getRoot());
                        initView();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    private static final void handleBackClick(FestivalWebActivity festivalWebActivity, View view) {
        festivalWebActivity.onBackPressed();
    }

    public static void onBackClick(FestivalWebActivity festivalWebActivity, View view) {
        handleBackClick(festivalWebActivity, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this._festivalWebBinding = null;
    }
}
