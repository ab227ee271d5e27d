/*
 * Holds one free-plan record: a free allowance (freeCount), a second allowance (excitationNumber),
 * the uses consumed so far (useCount), a plan window stored as two long timestamps, and an isWeek
 * flag. availableCount adds the two allowances, subtracts useCount and never goes below zero.
 * availableStatus returns true for VIP users and otherwise checks whether availableCount is
 * positive. toString prints both timestamps through DateUtil in a fixed date-time pattern.
 */
package com.sysalor.aichat.mvvm.model.db.entity;

import android.util.Log;

import com.sysalor.aichat.application.App;
import com.sysalor.common.util.DateUtil;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class LocalFreePlanInfo implements Serializable {
    private boolean excitationHasNotifyUsers;
    private int excitationNumber;
    private int freeCount;
    private int id;
    private boolean isWeek;
    private long planEndDate;
    private long planStartDate;
    private int useCount;

    {
        // Every new instance starts with id 1 and excitationHasNotifyUsers true before any setter
        // runs; all other fields keep the Java defaults of zero and false.
        this.id = 1;
        this.excitationHasNotifyUsers = true;
    }

    public final int availableCount() {
        Log.e("免费计划","免费计划可用次数-excitationNumber:" + excitationNumber + ",freeCount:" + freeCount + ",useCount:" + useCount);
        // Example: excitationNumber 2 and freeCount 3 with useCount 4 gives 1; with useCount 6 the
        // raw value is -1, which is clamped to 0.
        return Math.max((this.excitationNumber + this.freeCount) - this.useCount, 0);
    }

    public final int availableExcitationCount() {
        // Only excitationNumber is compared with useCount, so excitationNumber 2 and useCount 3
        // gives 0 even when freeCount is still positive.
        return Math.max(this.excitationNumber - this.useCount, 0);
    }

    public final boolean availableStatus() {
        // VIP users return true without calling availableCount, so its log line is written only
        // for non-VIP users.
        return App.Companion.getInstance().vip ? true : availableCount() > 0;
    }

    public final boolean getExcitationHasNotifyUsers() {
        return this.excitationHasNotifyUsers;
    }

    public final int getExcitationNumber() {
        return this.excitationNumber;
    }

    public final int getFreeCount() {
        return this.freeCount;
    }

    public final int getId() {
        return this.id;
    }

    public final long getPlanEndDate() {
        return this.planEndDate;
    }

    public final long getPlanStartDate() {
        return this.planStartDate;
    }

    public final int getUseCount() {
        return this.useCount;
    }

    public final boolean isWeek() {
        return this.isWeek;
    }

    public final void setExcitationHasNotifyUsers(boolean excitationHasNotifyUsers) {
        this.excitationHasNotifyUsers = excitationHasNotifyUsers;
    }

    public final void setExcitationNumber(int excitationNumber) {
        this.excitationNumber = excitationNumber;
    }

    public final void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPlanEndDate(long planEndDate) {
        this.planEndDate = planEndDate;
    }

    public final void setPlanStartDate(long planStartDate) {
        this.planStartDate = planStartDate;
    }

    public final void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public final void setWeek(boolean isWeek) {
        this.isWeek = isWeek;
    }

    @Override
    @NotNull
    public String toString() {
        return "isWeek:" + this.isWeek + ", free_count:" + this.freeCount + ", useCount:" + this.useCount + ", 免费计划开始时间:" + DateUtil.formatDate(this.planStartDate, "yyyy-MM-dd HH:mm:ss") + ",  结束时间:" + DateUtil.formatDate(this.planEndDate, "yyyy-MM-dd HH:mm:ss");
    }
}
