/*
 * Stores and reads SubscriptionStatus rows in the subscriptions table. Each operation is a
 * Callable handed to CoroutinesRoom.execute, which runs it on a Room executor and resumes the
 * caller's continuation with the result. The constructor builds one insertion adapter and one
 * shared DELETE statement on the same database, and every later call reuses them. The three writes
 * pass true for the transaction flag and commit only if their work finishes, so a failure part-way
 * rolls back. getAll reads outside a transaction and carries a CancellationSignal.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.googlepay.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's generated SubscriptionDao, written by hand in the form of the DAOs in app.chat.dao. The
 * columns are those of the subscriptions table that SubscriptionDatabase_Impl creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDaoImpl implements SubscriptionDao {
    // Every statement and transaction runs on this database, and the adapter and shared statement
    // below are bound to it too.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SubscriptionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose primaryKey already exists overwrite that row.
                // nullif(?, 0) binds NULL in place of a zero key, so an entity that was never
                // saved (key 0) is not written as key 0.
                return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`productId`,`productType`,`orderId`,`purchaseTime`,`purchaseToken`,`vipStatus`,`notificationType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SubscriptionStatus entity) {
                // Indices 1 to 8 follow the column list of the INSERT above. Moving a column in
                // one without the other writes values into the wrong columns.
                statement.bindLong(1, entity.getPrimaryKey());
                // productId, orderId and purchaseToken go through bindString, which takes no null,
                // so these getters must return a value.
                statement.bindString(2, entity.getProductId());
                statement.bindLong(3, entity.getProductType());
                statement.bindString(4, entity.getOrderId());
                statement.bindLong(5, entity.getPurchaseTime());
                statement.bindString(6, entity.getPurchaseToken());
                statement.bindLong(7, entity.getVipStatus());
                statement.bindLong(8, entity.getNotificationType());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM subscriptions";
            }
        };
    }

    @Override
    public Object insert(final SubscriptionStatus status, final Continuation<? super Unit> continuation) {
        // true marks the work as a transaction, so Room runs it on its transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSubscriptionStatus.insert(status);
                    // Reached only when insert did not throw. If it is skipped, endTransaction in
                    // finally rolls the insert back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<SubscriptionStatus> statuses, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // A null list returns Unit without opening a transaction. An empty list still
                // opens one and commits nothing.
                if (statuses == null) {
                    return Unit.INSTANCE;
                }
                __db.beginTransaction();
                try {
                    // All elements go in under one transaction, so either all are stored or none
                    // are. Two entities with the same non-zero key leave only the later one.
                    __insertionAdapterOfSubscriptionStatus.insert(statuses);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in finally after
                // endTransaction, so it goes back for reuse even when the delete fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<SubscriptionStatus>> continuation) {
        final String _sql = "SELECT * FROM subscriptions";
        // Zero bind arguments. The pooled query object is released in the finally below, once the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means a read outside a transaction. The signal lets cancelling the coroutine
        // cancel the running query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SubscriptionStatus>>() {
            @Override
            public List<SubscriptionStatus> call() throws Exception {
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    // Indexes are looked up by name once, before the loop. A missing column throws
                    // rather than reading the wrong one.
                    final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                    final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
                    final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
                    final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "vipStatus");
                    final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
                    // Sized to the row count. An empty table gives an empty list, never null.
                    final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SubscriptionStatus _item = new SubscriptionStatus();
                        // primaryKey is read with getInt though it was bound with bindLong.
                        // purchaseTime is the only column read as a long.
                        _item.setPrimaryKey(_cursor.getInt(_cursorIndexOfPrimaryKey));
                        _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
                        _item.setProductType(_cursor.getInt(_cursorIndexOfProductType));
                        _item.setOrderId(_cursor.getString(_cursorIndexOfOrderId));
                        _item.setPurchaseTime(_cursor.getLong(_cursorIndexOfPurchaseTime));
                        _item.setPurchaseToken(_cursor.getString(_cursorIndexOfPurchaseToken));
                        _item.setVipStatus(_cursor.getInt(_cursorIndexOfVipStatus));
                        _item.setNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs whether mapping succeeds or throws, so neither the cursor nor the
                    // pooled query is left open.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
