/*
 * Builds one analytics event: an event name, a label and string parameters are set by chained
 * calls, and apply sends them to the IAnalytics held by AnalyticsManager.
 */
package com.sysalor.common.analytics;

import android.content.Context;
import android.util.ArrayMap;

import org.jetbrains.annotations.NotNull;

public final class Builder {
    @NotNull
    public String event;
    @NotNull
    public String label;
    @NotNull
    public final ArrayMap<String, String> params;

    /**
     * Event and label start empty, so apply with no setters sends "" for both.
     */
    public Builder() {
        /*
         * 为保证数据统计准确，应避免重复使用同一Builder对象
         */
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        this.params = arrayMap;
        this.event = "";
        this.label = "";
        arrayMap.clear();
    }

    @NotNull
    public final Builder setEvent(@NotNull String event) {
        this.event = event;
        return this;
    }

    /**
     * Joins the parts with "_": ("home", "click", "ad") gives "home_click_ad", a single part stays
     * as is, and an empty array gives "".
     */
    @NotNull
    public final Builder setEvent(@NotNull String... event) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = event.length;
        // Join the parts with "_" between them
        while (i < length) {
            int i2 = i + 1;
            // Only the last part is written without a trailing separator.
            if (i != event.length - 1) {
                builder.append(event[i]).append("_");
            } else {
                builder.append(event[i]);
            }
            i = i2;
        }
        String builder2 = builder.toString();
        this.event = builder2;
        return this;
    }

    @NotNull
    public final Builder setLabel(@NotNull String label) {
        this.label = label;
        return this;
    }

    @NotNull
    public final Builder addParams(@NotNull String key, @NotNull String value) {
        // A repeated key replaces the earlier value.
        this.params.put(key, value);
        return this;
    }

    /**
     * Sends the Builder's own params map, not a copy, so later addParams calls change that map.
     * Returns silently when no IAnalytics has been set.
     */
    public final void apply(@NotNull Context context) {
        IAnalytics iAnalytics = AnalyticsManager.INSTANCE.getIAnalytics$lib_common_release();
        if (iAnalytics == null) {
            return;
        }
        iAnalytics.analysis(context, this.event, this.label, this.params);
    }
}
