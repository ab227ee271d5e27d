/*
 * Collects the string keys that name each ad placement, grouped by ad format into nested holder
 * classes. Each holder has an INSTANCE, but all of its keys are compile-time static constants, so
 * callers read them without that instance. The values are used exactly as written, mixed case
 * included. SPLASH and FREEPLAN equal the top-level keys in AdJson's JSON strings, so renaming
 * either value breaks that match; the other keys have no entry there.
 */
package com.sysalor.common.ad;

import org.jetbrains.annotations.NotNull;

public final class AdPlacementId {

    /**
     * Keys for app-open ads; the only value is the one found in both AdJson strings under
     * "appOpenAD_switch".
     */
    public static final class SplashPlacementKey {
        @NotNull
        public static final SplashPlacementKey INSTANCE = new SplashPlacementKey();
        /**
         * 应用开屏广告
         */
        @NotNull
        public static final String SPLASH = "appOpenAD_switch";
    }

    /**
     * Keys for interstitial placements; none of them appears in the JSON from AdJson.
     */
    public static final class InterstitialPlacementKey {
        @NotNull
        public static final InterstitialPlacementKey INSTANCE = new InterstitialPlacementKey();
        /**
         * 进去素材页插屏广告
         */
        @NotNull
        public static final String MATERIAL_STORE_INTERSTITIAL = "EnterMaterialStore";
        /**
         * 按下返回键插屏广告
         */
        @NotNull
        public static final String BACK_HOME_INTERSTITIAL = "back_home";
        /**
         * Key for the gallery interstitial; the value string differs from the constant name and is
         * kept as written.
         */
        @NotNull
        public static final String GALLERY_INTERSTITIAL = "Mainfunction_ad";

        /**
         * Service内素材锁插屏广告
         */
        @NotNull
        public static final String SERVICE_MATERIAL_LOCK_INTERSTITIAL = "service_material_lock_interstitial";

        /**
         * 分享插屏广告
         */
        @NotNull
        public static final String SHARE_INTERSTITIAL = "share_ad_Interstitial";
    }

    /**
     * Keys for rewarded placements; only FREEPLAN has config and strategy entries in AdJson, where
     * its adType is rewardedInterstitial.
     */
    public static final class RewardedVideoPlacementKey {
        @NotNull
        public static final RewardedVideoPlacementKey INSTANCE = new RewardedVideoPlacementKey();
        /**
         * 刷新广告
         */
        @NotNull
        public static final String FREEPLAN = "freeplan_refresh_ad";
        /**
         * 视频解锁素材广告
         */
        @NotNull
        public static final String SERVICE_MATERIAL_LOCK = "materialunlock_ad_rewarded";
        /**
         * 移除水印广告视频激励广告
         */
        @NotNull
        public static final String REMOVE_WATERMARK_AD_REWARDED_VIDEO = "remove_watermark_ad_rewarding";
    }

    /**
     * Keys for banner placements, which BannerAdAdapter lays out; neither key appears in AdJson.
     */
    public static final class BannerPlacementKey {
        @NotNull
        public static final BannerPlacementKey INSTANCE = new BannerPlacementKey();
        /**
         * 主页的广告key
         */
        @NotNull
        public static final String MAIN_BANNER = "Main_interface_banner";
        /**
         * Gallery界面的广告key
         */
        @NotNull
        public static final String GALLERY_BANNER = "gallery_ad_banner";
    }
}
