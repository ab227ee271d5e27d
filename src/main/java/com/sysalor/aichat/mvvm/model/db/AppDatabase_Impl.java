/*
 * Opens the SQLite file for AppDatabase through Room. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops and checks four tables, and Room calls it when the file is created,
 * opened or migrated. createInvalidationTracker lists the same four tables for change notices, and
 * clearAllTables empties them. Each DAO getter builds one DAO bound to this database. Table and
 * column names repeat in the CREATE statements, the validation maps, the DROP and DELETE
 * statements, and the tracker list, and they must stay in step in all of them.
 */
package com.sysalor.aichat.mvvm.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.dao.AppDataDao;
import app.chat.dao.AppDataDaoImpl;
import app.chat.dao.LocalFreePlanDao;
import app.chat.dao.LocalFreePlanDaoImpl;
import app.chat.dao.MessageDao;
import app.chat.dao.MessageDaoImpl;
import app.chat.dao.UsageRecordDao;
import app.chat.dao.UsageRecordDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's generated part of AppDatabase, written by hand in the form of SubscriptionDatabase_Impl.
 * The tables and columns are the ones the DAO SQL in app.chat.dao reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written into room_master_table when the tables are created. On open, RoomOpenHelper compares
    // the stored value with this hash and with the second hash passed below, and refuses a file
    // that matches neither.
    private static final String IDENTITY_HASH = "e490227e581e230490ab9eeb749415ee";

    // Each DAO field starts null and is set once by its getter. volatile lets the unlocked first
    // check see a DAO another thread has finished building.
    private volatile MessageDao _messageDao;

    private volatile AppDataDao _appDataDao;

    private volatile LocalFreePlanDao _localFreePlanDao;

    private volatile UsageRecordDao _usageRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1. With fallbackToDestructiveMigration in
        // AppDatabase, an older file with no migration path is wiped through dropAllTables and
        // then rebuilt through createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Only
                // msg_content and msg_file_path may hold NULL, which matches their false notNull
                // flags in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`expert_id` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `from_type` INTEGER NOT NULL, "
                        + "`msg_content` TEXT, `msg_type` INTEGER NOT NULL, `msg_file_path` TEXT, "
                        + "`msg_duration` REAL NOT NULL, `msg_status` INTEGER NOT NULL)");
                // entry_time is the primary key without AUTOINCREMENT, so the table holds at most
                // one row per entry_time value. It has twenty columns, all INTEGER NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `app_data_info` (`entry_time` INTEGER NOT NULL, "
                        + "`entry_app_count` INTEGER NOT NULL, `exit_chat_count` INTEGER NOT NULL, "
                        + "`show_retain_sub_vip_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, "
                        + "`show_native_ad_count` INTEGER NOT NULL, `show_rewarded_ad_count` INTEGER NOT NULL, "
                        + "`show_interstitial_ad_count` INTEGER NOT NULL, `show_interstitial_rewarded_ad_count` INTEGER NOT NULL, "
                        + "`show_splash_ad_count` INTEGER NOT NULL, `show_free_trial_count` INTEGER NOT NULL, "
                        + "`show_vip_retain_count` INTEGER NOT NULL, `show_one_time_by_close_vip_main` INTEGER NOT NULL, "
                        + "`show_one_time_by_export` INTEGER NOT NULL, `share_show_opinion_collection` INTEGER NOT NULL, "
                        + "`show_reward_after_share` INTEGER NOT NULL, `show_reward_after_save` INTEGER NOT NULL, "
                        + "`show_reward_after_feedback` INTEGER NOT NULL, `show_remove_ad_dialog` INTEGER NOT NULL, "
                        + "`shareEntryCount` INTEGER NOT NULL, PRIMARY KEY(`entry_time`))");
                // An AUTOINCREMENT id plus seven INTEGER NOT NULL columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `free_plan_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, "
                        + "`excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, "
                        + "`is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)");
                // Each row holds only an id and a record_time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `usage_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`record_time` INTEGER NOT NULL)");
                // Room's bookkeeping table. Its one row, id 42, carries the identity hash that the
                // open check reads back.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Used for a destructive migration. A table left off this list would survive, and
                // CREATE TABLE IF NOT EXISTS would then keep its old columns.
                db.execSQL("DROP TABLE IF EXISTS `message`");
                db.execSQL("DROP TABLE IF EXISTS `app_data_info`");
                db.execSQL("DROP TABLE IF EXISTS `free_plan_info`");
                db.execSQL("DROP TABLE IF EXISTS `usage_record`");
                // mCallbacks holds the callbacks added on the database builder and is checked for
                // null before each loop. Each callback is told of the wipe only after all four
                // tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Runs after createAllTables, so callbacks can write initial rows into tables that
                // already exist.
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback that queries or observes gets a working database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0; _i < mCallbacks.size(); _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops Room's FTS content-sync triggers before migrations run. None of these four
                // tables is declared as FTS.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // With no FTS tables or views declared, there is nothing to restore after migrating.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // The Column arguments are name, type affinity, NOT NULL, primary-key position (1
                // for id, 0 otherwise), default value and source. The capacity of 9 equals the
                // column count.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<>(9);
                _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("expert_id", new TableInfo.Column("expert_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("from_type", new TableInfo.Column("from_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg_content", new TableInfo.Column("msg_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg_file_path", new TableInfo.Column("msg_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg_duration", new TableInfo.Column("msg_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Tables are checked in this order, and the first mismatch is returned at once, so
                // later tables go unchecked.
                final RoomOpenHelper.ValidationResult _message = validate(db, "message", "com.sysalor.aichat.mvvm.model.db.entity.MessageBean", _columnsMessage);
                if (!_message.isValid) {
                    return _message;
                }
                // Nineteen counters, all INTEGER NOT NULL with no key role. With entry_time added,
                // the map holds the 20 entries its capacity allows.
                final String[] _appDataColumns = {"entry_app_count", "exit_chat_count", "show_retain_sub_vip_count",
                        "show_banner_ad_count", "show_native_ad_count", "show_rewarded_ad_count", "show_interstitial_ad_count",
                        "show_interstitial_rewarded_ad_count", "show_splash_ad_count", "show_free_trial_count",
                        "show_vip_retain_count", "show_one_time_by_close_vip_main", "show_one_time_by_export",
                        "share_show_opinion_collection", "show_reward_after_share", "show_reward_after_save",
                        "show_reward_after_feedback", "show_remove_ad_dialog", "shareEntryCount"};
                final HashMap<String, TableInfo.Column> _columnsAppDataInfo = new HashMap<>(20);
                _columnsAppDataInfo.put("entry_time", new TableInfo.Column("entry_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                for (String _name : _appDataColumns) {
                    _columnsAppDataInfo.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                // The entity text is used only in the mismatch message.
                final RoomOpenHelper.ValidationResult _appData = validate(db, "app_data_info", "entity.AppDataInfo", _columnsAppDataInfo);
                if (!_appData.isValid) {
                    return _appData;
                }
                // Seven columns plus id give the capacity of 8 below.
                final String[] _freePlanColumns = {"free_count", "excitation_number", "excitation_has_notify_users",
                        "use_count", "is_week", "plan_start_date", "plan_end_date"};
                final HashMap<String, TableInfo.Column> _columnsFreePlan = new HashMap<>(8);
                _columnsFreePlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                for (String _name : _freePlanColumns) {
                    _columnsFreePlan.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                final RoomOpenHelper.ValidationResult _freePlan = validate(db, "free_plan_info", "com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo", _columnsFreePlan);
                if (!_freePlan.isValid) {
                    return _freePlan;
                }
                final HashMap<String, TableInfo.Column> _columnsUsageRecord = new HashMap<>(2);
                _columnsUsageRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecord.put("record_time", new TableInfo.Column("record_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The last table's result is returned as it is, whether valid or not.
                return validate(db, "usage_record", "com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean", _columnsUsageRecord);
            }
        }, IDENTITY_HASH, "b3f1b0d5c2a64f5f7e3c9a8d41e6f2a7");
        // The helper factory comes from the configuration, so a factory set on the builder is
        // used. The name selects the file, ai_chat.db as given by AppDatabase.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Compares one table on disk with the columns expected here; on a mismatch the open is refused
    // with both schemas in the message, as Room's generated code does.
    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, String table, String entity,
            HashMap<String, TableInfo.Column> columns) {
        // The expected table lists no foreign keys and no indices, so any found on disk also count
        // as a mismatch. For example, if msg_content were NOT NULL on disk, its Column would
        // differ in the notNull flag and the check would fail.
        final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, table);
        if (!_info.equals(_existing)) {
            // The message reads "message(com.sysalor.aichat.mvvm.model.db.entity.MessageBean)."
            // followed by the expected and the found schema, and Room reports it when it refuses
            // the open.
            return new RoomOpenHelper.ValidationResult(false, table + "(" + entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so observers hear only of writes to these four
        // tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message", "app_data_info", "free_plan_info", "usage_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `app_data_info`");
            _db.execSQL("DELETE FROM `free_plan_info`");
            _db.execSQL("DELETE FROM `usage_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even after a failure. The FULL checkpoint copies the write-ahead log into
            // the main file. VACUUM, which SQLite refuses inside a transaction, then shrinks the
            // file, but only when no outer transaction is open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No DAO needs a type converter, so each one maps to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppDataDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LocalFreePlanDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UsageRecordDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations at schema version 1, so both this set and the list below
        // are empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public MessageDao messageDao() {
        // Once the DAO exists, it is returned without locking.
        if (_messageDao != null) {
            return _messageDao;
        }
        // Taking the lock and checking again means that two threads which both saw null still
        // create only one MessageDaoImpl; the second thread gets the first one's DAO.
        synchronized (this) {
            if (_messageDao == null) {
                _messageDao = new MessageDaoImpl(this);
            }
            return _messageDao;
        }
    }

    @Override
    public AppDataDao appDataDao() {
        if (_appDataDao != null) {
            return _appDataDao;
        }
        synchronized (this) {
            if (_appDataDao == null) {
                _appDataDao = new AppDataDaoImpl(this);
            }
            return _appDataDao;
        }
    }

    @Override
    public LocalFreePlanDao localFreePlanDao() {
        if (_localFreePlanDao != null) {
            return _localFreePlanDao;
        }
        synchronized (this) {
            if (_localFreePlanDao == null) {
                _localFreePlanDao = new LocalFreePlanDaoImpl(this);
            }
            return _localFreePlanDao;
        }
    }

    // All four getters lock on this database, so while one DAO is being built, the first call of
    // any other getter waits.
    @Override
    public UsageRecordDao usageRecordDao() {
        if (_usageRecordDao != null) {
            return _usageRecordDao;
        }
        synchronized (this) {
            if (_usageRecordDao == null) {
                _usageRecordDao = new UsageRecordDaoImpl(this);
            }
            return _usageRecordDao;
        }
    }
}
