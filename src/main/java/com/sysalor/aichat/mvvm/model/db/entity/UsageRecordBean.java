/*
 * Serializable pair of an int id and a long recordTime, with plain getters and setters and no
 * checks; both are zero until they are set.
 */
package com.sysalor.aichat.mvvm.model.db.entity;

import java.io.Serializable;

public final class UsageRecordBean implements Serializable {
    private int id;
    private long recordTime;

    public final int getId() {
        return this.id;
    }

    public final long getRecordTime() {
        return this.recordTime;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
