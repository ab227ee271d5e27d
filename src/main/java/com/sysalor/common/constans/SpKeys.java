/*
 * Key strings for stored preferences; saved data is looked up by these exact values, so changing a
 * value leaves anything stored under the old key unreachable.
 */
package com.sysalor.common.constans;

import org.jetbrains.annotations.NotNull;

public final class SpKeys {

    /**
     * Constants with an SP_ prefix drop it in their value, so SP_SHOW_RATING is stored as
     * show_rating, and SP_HOME_EXPERT_ID is a different key from HOME_EXPERT.
     */
    @NotNull
    public static final String SP_SHOW_RATING = "show_rating";
    @NotNull
    public static final String APP_VERSION_NEW = "app_version_new";
    @NotNull
    public static final String DISCORD_INVITED = "discord_invited";
    @NotNull
    public static final String HOME_EXPERT = "home_expert";
    @NotNull
    public static final String SP_HOME_EXPERT_ID = "home_expert_id";
    @NotNull
    public static final String CHAT_SUCCESS_COUNT = "chat_success_count";
    @NotNull
    public static final String APP_VERSION_TODAY_CHECK = "app_version_today_check";
    @NotNull
    public static final String APP_DOWNLOAD_FINISH = "app_download_finish";
    @NotNull
    public static final String SWITCH_SOUND = "switch_sound";
    @NotNull
    public static final String TEXT_BUBBLE_SELECT = "text_bubble_select";
    @NotNull
    public static final String SP_FIVE_STARS = "five_stars";

    @NotNull
    public static final SpKeys INSTANCE = new SpKeys();
    private SpKeys() {
    }
}
