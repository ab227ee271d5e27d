/*
 * Adapts the base ad adapter to a banner layout: the base class gets the layout id, and
 * setAdViewConvert binds that layout's views to the ad view's slots.
 */
package com.sysalor.common.ad;

import android.content.Context;

import com.sysalor.ad.adbase.base.BaseAdAdapter;
import com.sysalor.ad.adbase.base.BaseViewHolder;
import com.sysalor.common.R;

import org.jetbrains.annotations.NotNull;

public final class BannerAdAdapter extends BaseAdAdapter {
    public BannerAdAdapter(@NotNull Context context) {
        // Passes the banner layout resource to the base class, which supplies the view holder
        // later used in setAdViewConvert.
        super(context, R.layout.layout_banner_ad);
    }

    @Override
    public void setAdViewConvert(@NotNull BaseViewHolder baseViewHolder) {
        // The holder's root view becomes the ad content, and the title, description and media
        // views are taken from it by id, so the layout must contain all three ids.
        getAdView().setContentView(baseViewHolder.getItemView());
        getAdView().setTitleView(baseViewHolder.getView(R.id.tv_ad_title));
        getAdView().setTitleDescView(baseViewHolder.getView(R.id.tv_ad_desc));
        getAdView().setContentImage(baseViewHolder.getView(R.id.iv_media));
        // Each bind sets a new GlideImageLoader, which the ad view uses to show the media image.
        getAdView().setImageLoader(new GlideImageLoader());
    }
}
