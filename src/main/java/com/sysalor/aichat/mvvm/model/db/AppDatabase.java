package com.sysalor.aichat.mvvm.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.chat.dao.AppDataDao;
import app.chat.dao.LocalFreePlanDao;
import app.chat.dao.MessageDao;
import app.chat.dao.UsageRecordDao;

import org.jetbrains.annotations.NotNull;

/**
 * The app's Room database: chat messages, daily usage counters, the local free plan and the usage
 * records waiting for upload. Room builds the hand-written AppDatabase_Impl beside it.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "ai_chat.db";

    private static volatile AppDatabase instance;

    @NotNull
    public static AppDatabase getInstance(@NotNull Context context) {
        AppDatabase result = instance;
        if (result != null) {
            return result;
        }
        synchronized (AppDatabase.class) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }

    @NotNull
    public abstract MessageDao messageDao();

    @NotNull
    public abstract AppDataDao appDataDao();

    @NotNull
    public abstract LocalFreePlanDao localFreePlanDao();

    @NotNull
    public abstract UsageRecordDao usageRecordDao();
}
