/*
 * Supplies fixed ad settings as JSON text. The config and strategy strings both use the same two
 * top-level keys, which equal AdPlacementId.SplashPlacementKey.SPLASH and
 * RewardedVideoPlacementKey.FREEPLAN, so an entry in one can be matched to an entry in the other
 * by key.
 */
package com.sysalor.common.ad;

import org.jetbrains.annotations.NotNull;

public final class AdJson {

    /**
     * Holds no state; every getter builds its string from literals, so each call returns the same
     * text.
     */
    @NotNull
    public static final AdJson INSTANCE = new AdJson();

    @NotNull
    public final String getAD_CONFIG_GP() {
        // Maps each placement key to an adType and an "admob" array of objects, each holding one
        // adId.
        return "{\n" +
                "  \"appOpenAD_switch\": {\n" +
                "    \"adType\": \"splash\",\n" +
                "    \"admob\": [\n" +
                "      {\n" +
                "        \"adId\": \"ca-app-pub-0000000000000000/1111111111\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  \"freeplan_refresh_ad\": {\n" +
                "    \"adType\": \"rewardedInterstitial\",\n" +
                "    \"admob\": [\n" +
                "      {\n" +
                "        \"adId\": \"ca-app-pub-0000000000000000/2222222222\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}";
    }

    @NotNull
    public final String getAD_STRATEGY_GP() {
        // For each placement key, gives a "type" naming the ad source plus numeric Adrandom and
        // AdCount values; the two entries differ only in AdCount, 10 versus 0.
        return "{\n" +
                "  \"freeplan_refresh_ad\": {\n" +
                "    \"type\": \"admob\",\n" +
                "    \"Adrandom\": 100,\n" +
                "    \"AdCount\": 10\n" +
                "  },\n" +
                "  \"appOpenAD_switch\": {\n" +
                "    \"type\": \"admob\",\n" +
                "    \"Adrandom\": 100,\n" +
                "    \"AdCount\": 0\n" +
                "  }\n" +
                "}";
    }

    @NotNull
    public final String getAD_CONFIG_EXTRA() {
        // An empty JSON object, so a parser reading it finds no entries.
        return "{}";
    }
}
