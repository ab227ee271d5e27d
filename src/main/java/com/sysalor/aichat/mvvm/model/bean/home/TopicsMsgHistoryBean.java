/*
 * Holds the latest message text, a display time string, a numeric latest time and an optional
 * ExpertBean. The two Strings start with values and their setters reject null, so they never hold
 * null; expertBean starts null and is set without a check.
 */
package com.sysalor.aichat.mvvm.model.bean.home;

import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import j1.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicsMsgHistoryBean implements Serializable {
    
    @NotNull
    private String latestMsg = "";

    
    /**
     * Its starting value is fixed and is never derived from latestTime; the two fields are set
     * independently.
     */
    @NotNull
    private String showTime = "2023-02-15";
    /**
     * Reads 0 until setLatestTime is called.
     */
    private long latestTime;

    
    @Nullable
    private ExpertBean expertBean;

    @Nullable
    public final ExpertBean getExpertBean() {
        return this.expertBean;
    }

    @NotNull
    public final String getLatestMsg() {
        return this.latestMsg;
    }

    public final long getLatestTime() {
        return this.latestTime;
    }

    @NotNull
    public final String getShowTime() {
        return this.showTime;
    }

    /**
     * Accepts null, so callers of getExpertBean must handle a missing expert.
     */
    public final void setExpertBean(@Nullable ExpertBean expertBean) {
        this.expertBean = expertBean;
    }

    public final void setLatestMsg(@NotNull String latestMsg) {
        Intrinsics.checkNotNullParameter(latestMsg, "<set-?>");
        this.latestMsg = latestMsg;
    }

    public final void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public final void setShowTime(@NotNull String showTime) {
        Intrinsics.checkNotNullParameter(showTime, "<set-?>");
        this.showTime = showTime;
    }
}
