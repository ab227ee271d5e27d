package com.sysalor.googlepay.data.disk.db;

import android.content.Context;

import androidx.room.j_2;
import androidx.room.p_2;
import androidx.room.y_2;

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
     * Volatile for the double-checked creation in getSubscriptionDao.
     */
    public volatile SubscriptionDaoImpl _subscriptionDao;

    @Override
    public final p_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // "subscriptions" is the only table, with no shadow or view tables.
        return new p_2(this, _shadowTablesMap, _viewTables, "subscriptions"
        );
    }

    @Override
    public final d1.b_2 e(j_2 config) {
        final y_2 _openCallback = new y_2(config,
                new y_2.a_2(1) {
                    @Override
                    public final void c() {
                        // A null entry in g makes requireNonNull throw a NullPointerException.
                        if (SubscriptionDatabase_Impl.this.g != null) {
                            int _size = SubscriptionDatabase_Impl.this.g.size();
                            for (int _i = 0; _i < _size; _i++) {
                                Objects.requireNonNull(SubscriptionDatabase_Impl.this.g.get(_i));
                            }
                        }

                    }

                    // The CREATE TABLE columns must match the expected columns in the validation
                    // below and the stored fields of SubscriptionStatus. If any of them differ,
                    // validation fails on open.
                    @Override
                    public final void a(final d1.a_2 _db) {
                        ((e1.a_2)_db).J("CREATE TABLE IF NOT EXISTS `subscriptions` "
                                        + "(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                        + "`productId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `orderId` TEXT NOT NULL, "
                                        + "`purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `vipStatus` INTEGER NOT NULL, "
                                        + "`notificationType` INTEGER NOT NULL)");
                        ((e1.a_2)_db).J("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                                        + "identity_hash TEXT)");
                        ((e1.a_2)_db).J("INSERT OR REPLACE INTO room_master_table (id,identity_hash) "
                                        + "VALUES(42, '5e7ee70acd0db63697197017b18cb4d3')");
                    }

                    // Dropping the table discards every stored subscription row.
                    @Override
                    public final void b(final d1.a_2 _db) {
                        ((e1.a_2)_db).J("DROP TABLE IF EXISTS `subscriptions`");

                        if (SubscriptionDatabase_Impl.this.g != null) {
                            int _size = SubscriptionDatabase_Impl.this.g.size();
                            for (int _i = 0; _i < _size; _i++) {
                                Objects.requireNonNull(SubscriptionDatabase_Impl.this.g.get(_i));
                            }
                        }
                    }

                    @Override
                    public final void d(final d1.a_2 _db) {
                        // The handle is stored and l is called before any entry in g gets the
                        // database, in list order.
                        SubscriptionDatabase_Impl.this.a = _db;
                        SubscriptionDatabase_Impl.this.l(_db);

                        if (SubscriptionDatabase_Impl.this.g != null) {
                            int _size = SubscriptionDatabase_Impl.this.g.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SubscriptionDatabase_Impl.this.g.get(_i).a(_db);
                            }
                        }
                    }

                    @Override
                    public final void e() {
                    }

                    @Override
                    public final void f(final d1.a_2 _db) {
                        c1.c_2.a(_db);
                    }

                    // Compares the existing table with the expected schema
                    @Override
                    public final y_2.b_2 g(final d1.a_2 _db) {
                        // The eight names and types must equal the CREATE TABLE statement above.
                        // primaryKey alone passes 1 in the fourth argument, matching its role as
                        // the only PRIMARY KEY column.
                        final HashMap<String, c1.d_2.a_2> _columnsSubscriptionStatus =
                                new HashMap<String, c1.d_2.a_2>(8);
                        _columnsSubscriptionStatus.put("primaryKey", new c1.d_2.a_2("primaryKey",
                                "INTEGER", true, 1, null, 1));
                        _columnsSubscriptionStatus.put("productId", new c1.d_2.a_2("productId", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("productType", new c1.d_2.a_2("productType", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("orderId", new c1.d_2.a_2("orderId", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("purchaseTime", new c1.d_2.a_2("purchaseTime", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("purchaseToken", new c1.d_2.a_2("purchaseToken", "TEXT",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("vipStatus", new c1.d_2.a_2("vipStatus", "INTEGER",
                                true, 0, null, 1));
                        _columnsSubscriptionStatus.put("notificationType", new c1.d_2.a_2("notificationType", "INTEGER",
                                true, 0, null, 1));
                        final HashSet<c1.d_2.b_2> _foreignKeysSubscriptionStatus =
                                new HashSet<c1.d_2.b_2>(0);
                        final HashSet<c1.d_2.d_3> _indicesSubscriptionStatus =
                                new HashSet<c1.d_2.d_3>(0);
                        final c1.d_2 _infoSubscriptionStatus =
                                new c1.d_2("subscriptions", _columnsSubscriptionStatus,
                                        _foreignKeysSubscriptionStatus, _indicesSubscriptionStatus);
                        final c1.d_2 _existingSubscriptionStatus =
                                c1.d_2.a(_db, "subscriptions");
                        // On a mismatch the open is refused, and the message names the table and
                        // entity class and prints both the expected and the found schema.
                        if (!_infoSubscriptionStatus.equals(_existingSubscriptionStatus)) {
                            return new y_2.b_2(false, "subscriptions(com.sysalor.googlepay.data.SubscriptionStatus).\n"
                                    + " Expected:\n" + _infoSubscriptionStatus + "\n"
                                    + " Found:\n" + _existingSubscriptionStatus);
                        }
                        return new y_2.b_2(true, null);
                    }
                },
                "5e7ee70acd0db63697197017b18cb4d3",
                "0a29245f0bcbb2d37fabc1772cffd7f1");
        Context context = config.b;
        String name = config.c;
        // The configuration must carry a context; otherwise this throws IllegalArgumentException
        // before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final d1.b_2.b_3 _sqliteConfig = new d1.b_2.b_3(context, name, _openCallback, false);
        final d1.b_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List f() {
        // No migrations are listed.
        return Arrays.asList(new b1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends b1.a_2>> g() {
        final HashSet<Class<? extends b1.a_2>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends b1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters =
                new HashMap<Class<?>, List<Class<?>>>();
        // SubscriptionDao is registered with an empty list of type converters.
        _typeConverters.put(SubscriptionDao.class, Collections.emptyList());
        return _typeConverters;
    }

    @Override
    public final SubscriptionDao getSubscriptionDao() {
        // One DAO per database instance; the second null check under the lock stops two threads
        // from each creating one.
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
