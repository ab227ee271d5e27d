/*
 * Gives the app one shared Room database, named subscriptions-db, which is created on first
 * request and exposes the subscription DAO. The static getInstance forwards to
 * Companion.getInstance, which does the double-checked creation.
 */
package com.sysalor.googlepay.data.disk.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.SubscriptionDao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SubscriptionDatabase extends RoomDatabase {
    @Nullable
    public static volatile com.sysalor.googlepay.data.disk.db.SubscriptionDatabase instance;
    @NotNull
    public static final com.sysalor.googlepay.data.disk.db.SubscriptionDatabase.Companion Companion = new com.sysalor.googlepay.data.disk.db.SubscriptionDatabase.Companion();

    private static final String DATABASE_NAME = "subscriptions-db";

    public static final class Companion {

        @NotNull
        public final SubscriptionDatabase getInstance(@NotNull Context context) {
            SubscriptionDatabase tempInstance = SubscriptionDatabase.instance;
            if (tempInstance != null) {
                return tempInstance;
            } else {
                // Re-reads the field inside the lock because another thread may have built the
                // database between the first check and taking the lock; without this, two
                // databases could be created.
                synchronized(this) {
                    SubscriptionDatabase instance = SubscriptionDatabase.instance;
                    if (instance == null) {
                        // The application context is used so the singleton does not keep an
                        // Activity alive.
                        Context applicationContext = context.getApplicationContext();
                        RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, SubscriptionDatabase.class, DATABASE_NAME);
                        // When a version change has no migration, Room drops and recreates the
                        // tables, so stored subscription rows are lost instead of the open
                        // failing.
                        builder.fallbackToDestructiveMigration();
                        instance = SubscriptionDatabase.instance = (SubscriptionDatabase) builder.build();
                    }

                    return instance;
                }
            }
        }
    }

    @NotNull
    public static SubscriptionDatabase getInstance(@NotNull Context context) {
        return Companion.getInstance(context);
    }

    @NotNull
    public abstract SubscriptionDao getSubscriptionDao();
}
