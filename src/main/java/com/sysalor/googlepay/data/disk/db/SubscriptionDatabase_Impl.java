/*
 * Implements the database declared in SubscriptionDatabase on SQLite through Room's helper
 * classes. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the single subscriptions table, whose eight columns mirror the stored fields of
 * SubscriptionStatus. On open, the delegate records the handle and starts the invalidation
 * tracker, which watches the subscriptions table. getSubscriptionDao lazily builds one
 * SubscriptionDaoImpl bound to this database, and clearAllTables empties the table in a
 * transaction and then compacts the file.
 */
package com.sysalor.googlepay.data.disk.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.SubscriptionDao;
import dao.SubscriptionDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {

    /**
     * Marked volatile and written under the instance lock in getSubscriptionDao, so all callers
     * share one DAO.
     */
    public volatile SubscriptionDaoImpl _subscriptionDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker follows only
        // the subscriptions table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions"
        );
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1 is passed to the delegate. The two strings after it are the identity
        // hash, which createAllTables also writes into room_master_table, and the legacy hash;
        // RoomOpenHelper checks these against what an existing file holds to detect a schema
        // change.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public final void onCreate(final SupportSQLiteDatabase _db) {
                        // A null entry in mCallbacks makes requireNonNull throw a NullPointerException.
                        if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                            int _size = SubscriptionDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                Objects.requireNonNull(SubscriptionDatabase_Impl.this.mCallbacks.get(_i));
                            }
                        }

                    }

                    @Override
                    public final void createAllTables(final SupportSQLiteDatabase _db) {
                        // Column names and types here must match onValidateSchema exactly; NOT
                        // NULL on every column means none of the stored strings may be null.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` "
                                        + "(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                        + "`productId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `orderId` TEXT NOT NULL, "
                                        + "`purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `vipStatus` INTEGER NOT NULL, "
                                        + "`notificationType` INTEGER NOT NULL)");
                        // room_master_table keeps one row, id 42, carrying the identity hash;
                        // INSERT OR REPLACE keeps it at a single row when creation runs again.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                        + "identity_hash TEXT)");
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) "
                                        + "VALUES(42, '5e7ee70acd0db63697197017b18cb4d3')");
                    }

                    @Override
                    public final void dropAllTables(final SupportSQLiteDatabase _db) {
                        // Only the subscriptions table is dropped; room_master_table is left in
                        // place.
                        _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");

                        // Same null check over the callbacks as in onCreate; no callback method is
                        // invoked here.
                        if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                            int _size = SubscriptionDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                Objects.requireNonNull(SubscriptionDatabase_Impl.this.mCallbacks.get(_i));
                            }
                        }
                    }

                    @Override
                    public final void onOpen(final SupportSQLiteDatabase _db) {
                        // The handle is stored and internalInitInvalidationTracker is called before any
                        // entry in mCallbacks gets the database, in list order.
                        SubscriptionDatabase_Impl.this.mDatabase = _db;
                        SubscriptionDatabase_Impl.this.internalInitInvalidationTracker(_db);

                        if (SubscriptionDatabase_Impl.this.mCallbacks != null) {
                            int _size = SubscriptionDatabase_Impl.this.mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SubscriptionDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public final void onPostMigrate(final SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public final void onPreMigrate(final SupportSQLiteDatabase _db) {
                        // Removes Room's FTS sync triggers before any migration step runs.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    // Compares the existing table with the expected schema
                    @Override
                    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                        // Each expected column gives its name, SQL type, not-null flag,
                        // primary-key position (1 only for primaryKey, 0 for the rest), no default
                        // value and a final argument of 1.
                        final HashMap<String, TableInfo.Column> _columnsSubscriptionStatus =
                                new HashMap<String, TableInfo.Column>(8);
                        _columnsSubscriptionStatus.put("primaryKey", new TableInfo.Column("primaryKey",
                                "INTEGER", true, 1, null, 1));
                        _columnsSubscriptionStatus.put("productId", new TableInfo.Column("productId", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("productType", new TableInfo.Column("productType", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("orderId", new TableInfo.Column("orderId", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("vipStatus", new TableInfo.Column("vipStatus", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("notificationType", new TableInfo.Column("notificationType", "INTEGER",
                                true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionStatus =
                                new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesSubscriptionStatus =
                                new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoSubscriptionStatus =
                                new TableInfo("subscriptions", _columnsSubscriptionStatus,
                                        _foreignKeysSubscriptionStatus, _indicesSubscriptionStatus);
                        // Reads the table's actual shape from the open database so it can be
                        // compared with the expected one.
                        final TableInfo _existingSubscriptionStatus =
                                TableInfo.read(_db, "subscriptions");
                        // Any difference, such as a missing notificationType column or a nullable
                        // productId, gives an invalid result whose message lists the expected and
                        // found shapes; RoomOpenHelper then refuses to open the database.
                        if (!_infoSubscriptionStatus.equals(_existingSubscriptionStatus)) {
                            return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.sysalor.googlepay.data.SubscriptionStatus).\n"
                                    + " Expected:\n" + _infoSubscriptionStatus + "\n"
                                    + " Found:\n" + _existingSubscriptionStatus);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                },
                "5e7ee70acd0db63697197017b18cb4d3",
                "0a29245f0bcbb2d37fabc1772cffd7f1");
        Context context = config.context;
        String name = config.name;
        // Fails before building the helper when the configuration carries no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The open callback passed here is the RoomOpenHelper built above, so every create,
        // upgrade and open event reaches the delegate; the two false flags are passed into the
        // SQLite helper configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        // Uses the factory chosen in the configuration to build the actual SQLite open helper.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, because the method does blocking disk writes.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Deleting inside a transaction lets endTransaction roll the delete back if execSQL throws
        // before setTransactionSuccessful.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `subscriptions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves journaled pages into the main file before compaction;
            // the cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared for this schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters =
                new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with an empty list, so it needs no type converters.
        _typeConverters.put(SubscriptionDao.class, Collections.emptyList());
        return _typeConverters;
    }

    @Override
    public final SubscriptionDao getSubscriptionDao() {
        // Creates the DAO lazily with double-checked locking on this database object; because the
        // field is volatile, the unlocked first read sees a fully built DAO.
        if (_subscriptionDao != null) {
            return _subscriptionDao;
        } else {
            synchronized (this) {
                if (_subscriptionDao == null) {
                    _subscriptionDao = new SubscriptionDaoImpl(this);
                }
                return _subscriptionDao;
            }
        }
    }
}
