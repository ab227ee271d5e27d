/*
 * Base for the app's fragments. onCreateView inflates layoutRes() once and keeps that view.
 * onViewCreated then calls initView and initData in that order. The resume, pause and destroy-view
 * callbacks forward to the AdExtKt ad helpers. Subclasses add Rx subscriptions to the shared
 * CompositeDisposable, which is cleared each time the view is destroyed.
 */
package com.sysalor.aichat.mvvm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.sysalor.common.ad.AdExtKt;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isVisibleState;
    @Nullable
    private View rootView;
    @NotNull
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public @Nullable View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is recreated
        if (rootView == null) {
            try {
                rootView = inflater.inflate(layoutRes(), container, false);
            } catch(Throwable e) {
                // If inflation throws, the hosting activity is finished and rootView stays null,
                // so null is returned and the fragment framework does not call onViewCreated.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        return rootView;
    }

    // Inflate fragment layout resource
    public abstract int layoutRes();

    public abstract void initView(@NotNull View rootView);

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs before initData, so data loading can rely on the views bound there; both
        // run again each time a view is created.
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        AdExtKt.destroyAd(this);
        // clear rather than dispose, so the same CompositeDisposable keeps accepting subscriptions
        // when the view is created again.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdExtKt.resumeAd(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdExtKt.pauseAd(this);
    }

    // Initialize data
    public abstract void initData();

    @NotNull
    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public final void setCompositeDisposable(@NotNull CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void refresh() {

    }

    public void onBackPressed() {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
