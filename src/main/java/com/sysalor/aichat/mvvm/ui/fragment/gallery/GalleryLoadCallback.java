/*
 * Adapts one GalleryImageFragment to two callbacks: load-more requests and Rx error values each go
 * to one of its static handlers.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

public final class GalleryLoadCallback implements OnLoadMoreListener, Consumer {

    public final GalleryImageFragment fragment;

    public GalleryLoadCallback(GalleryImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        GalleryImageFragment.onLoadMoreRequested(fragment);
    }

    @Override
    public final void accept(Object throwable) {
        // The value must be a Throwable; anything else fails the cast with ClassCastException.
        GalleryImageFragment.onLoadFailed(fragment, (Throwable) throwable);
    }
}
