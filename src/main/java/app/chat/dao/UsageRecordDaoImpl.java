/*
 * Implements usage_record access as Kotlin suspend functions. Each method hands a Callable and the
 * caller's Continuation to CoroutinesRoom.execute, which suspends the caller until the callable
 * has run and then resumes it with the result. Insert and delete request a transaction and also
 * open one explicitly, applying the whole array through one shared adapter statement so that a
 * failure on any element rolls back every element. getAll requests no transaction, reads all rows
 * and builds each UsageRecordBean through its no-argument constructor and setters.
 */
package app.chat.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageRecordDaoImpl implements UsageRecordDao {
    public final RoomDatabase __db;

    public final UsageRecordInsertAdapter __insertionAdapterOfUsageRecordBean;

    public final UsageRecordDeleteAdapter __deletionAdapterOfUsageRecordBean;

    public UsageRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUsageRecordBean = new UsageRecordInsertAdapter(__db);
        this.__deletionAdapterOfUsageRecordBean = new UsageRecordDeleteAdapter(__db);
    }

    // Inserts or replaces each bean in array order inside one transaction; an empty array commits
    // nothing and returns Unit. Through nullif in the adapter SQL, a bean with id 0 gets a new row
    // id, and that id is not written back to the bean.
    @Override
    public Object insert(final UsageRecordBean[] recordBeans,
            Continuation<? super Unit> continuation) {
        // Passing true asks CoroutinesRoom to run the callable as a transaction; the callable
        // still brackets its loop with its own beginTransaction and endTransaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    final UsageRecordInsertAdapter _adapter = __insertionAdapterOfUsageRecordBean;
                    // One statement is reused for every element by rebinding it, and release sits
                    // in finally so the statement is handed back even if an insert throws.
                    final SupportSQLiteStatement _stmt = _adapter.acquire();
                    try {
                        for (UsageRecordBean _entity : recordBeans) {
                            _adapter.bind(_stmt, _entity);
                            _stmt.executeInsert();
                        }
                    } finally {
                        _adapter.release(_stmt);
                    }
                    // Reached only after every element has succeeded; an exception on any element
                    // skips this line, and endTransaction then rolls back the whole array.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes each bean by its id alone; record_time is ignored, and an id with no row is passed
    // over without error.
    @Override
    public Object delete(final UsageRecordBean[] recordBeans,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    final UsageRecordDeleteAdapter _adapter = __deletionAdapterOfUsageRecordBean;
                    final SupportSQLiteStatement _stmt = _adapter.acquire();
                    try {
                        for (UsageRecordBean _entity : recordBeans) {
                            _adapter.bind(_stmt, _entity);
                            _stmt.executeUpdateDelete();
                        }
                    } finally {
                        _adapter.release(_stmt);
                    }
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<UsageRecordBean>> continuation) {
        final String _sql = "select * from usage_record";
        // The query object is acquired on the caller's side before execute and released inside the
        // callable once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UsageRecordBean>>() {
            @Override
            public List<UsageRecordBean> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
                    final List<UsageRecordBean> _result = new ArrayList<UsageRecordBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UsageRecordBean _item;
                        // Unlike MessageBean, each row is mapped onto a fresh bean through
                        // setters.
                        _item = new UsageRecordBean();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpRecordTime;
                        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
                        _item.setRecordTime(_tmpRecordTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
