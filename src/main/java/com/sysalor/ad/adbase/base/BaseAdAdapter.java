/*
 * Inflates one layout when constructed, wraps the view in a BaseViewHolder and passes that holder
 * to the subclass's setAdViewConvert, which binds the ad's views. The context and layout id are
 * kept so they can be read or replaced later. The AdContentView starts as a new, empty instance
 * and is exposed through getAdView.
 */
package com.sysalor.ad.adbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sysalor.ad.adbase.AdContentView;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAdAdapter {
    private int layoutId;

    @NotNull
    private AdContentView adView = new AdContentView();

    @NotNull
    private Context context;

    @NotNull
    private BaseViewHolder baseViewHolder;

    public BaseAdAdapter(@NotNull Context context,
                         int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        baseViewHolder = new BaseViewHolder(view);

        // This runs inside the constructor, before any subclass field initializers, so an override
        // must not depend on its own fields.
        setAdViewConvert(baseViewHolder);
    }

    @NotNull
    public final AdContentView getAdView() {
        return adView;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    public abstract void setAdViewConvert(@NotNull BaseViewHolder baseViewHolder);

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    /**
     * Only the stored id changes; the view inflated in the constructor is not rebuilt.
     */
    public final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
