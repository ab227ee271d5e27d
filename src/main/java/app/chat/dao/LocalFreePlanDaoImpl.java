/*
 * Implements LocalFreePlanDao on Room for the free_plan_info table, where readers only ever use
 * the first row as the plan. Writes go through an insertion adapter and a shared DELETE statement
 * built in the constructor. insertPlan runs its insert through Room's coroutine runner, while
 * clear blocks the caller. observePlan and fetchPlan run the same query with the same
 * row-to-object mapping: the first re-runs it whenever the table changes, the second runs it once
 * per call. Booleans are stored as 1 or 0, so bind and both readers must change together when a
 * column is added.
 */
package app.chat.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationLiveDataContainer;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomTrackingLiveData;
import androidx.room.SharedSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class LocalFreePlanDaoImpl implements LocalFreePlanDao {
    /**
     * Database used by every statement; its invalidation tracker also drives observePlan.
     */
    public final RoomDatabase __db;

    /**
     * Holds the upsert SQL and binds a LocalFreePlanInfo to it through the entity's getters.
     */
    public final EntityInsertionAdapter __insertionAdapterOfLocalFreePlanInfo;

    /**
     * Shared compiled DELETE, reused across clear calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public LocalFreePlanDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalFreePlanInfo = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL. If id is an INTEGER PRIMARY KEY, SQLite
                // then assigns a fresh rowid, while a non-zero id that matches an existing row
                // makes INSERT OR REPLACE swap that row out. For example, id 0 adds a row and id 3
                // replaces row 3.
                return "INSERT OR REPLACE INTO `free_plan_info` (`id`,`free_count`,`excitation_number`,`excitation_has_notify_users`,`use_count`,`is_week`,`plan_start_date`,`plan_end_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Object item) {
                final LocalFreePlanInfo entity = (LocalFreePlanInfo) item;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getFreeCount());
                statement.bindLong(3, entity.getExcitationNumber());
                final int _tmp;
                // SQLite has no boolean type, so true is bound as 1 and false as 0.
                _tmp = entity.getExcitationHasNotifyUsers() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindLong(5, entity.getUseCount());
                final int _tmp_1;
                _tmp_1 = entity.isWeek() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                statement.bindLong(7, entity.getPlanStartDate());
                statement.bindLong(8, entity.getPlanEndDate());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM free_plan_info";
            }
        };
    }

    @Override
    public Object insertPlan(final LocalFreePlanInfo plan,
            final Continuation<? super Unit> continuation) {
        // true asks CoroutinesRoom to run the callable on Room's transaction executor. The
        // returned Object is either Unit or the coroutine-suspended marker, as for any Kotlin
        // suspend function called from Java.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The single insert is wrapped in an explicit transaction. It commits only if
                // setTransactionSuccessful was reached; otherwise endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfLocalFreePlanInfo.insert(plan);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void clear() {
        // Blocking call that throws if made inside a suspending transaction. The statement is
        // released after endTransaction, so it is handed back even when the delete fails.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public LiveData<LocalFreePlanInfo> observePlan() {
        final String _sql = "select * from free_plan_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final InvalidationTracker _tracker = __db.getInvalidationTracker();
        // Only changes to this table invalidate the LiveData and make it re-run the query.
        final String[] _tableNames = {"free_plan_info"};
        // This callable may run on every invalidation while the LiveData is observed. It therefore
        // closes its cursor each time but keeps the statement for the next run.
        final Callable<LocalFreePlanInfo> _computeFunction = new Callable<LocalFreePlanInfo>() {
            @Override
            public LocalFreePlanInfo call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "free_count");
                    final int _cursorIndexOfExcitationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_number");
                    final int _cursorIndexOfExcitationHasNotifyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_has_notify_users");
                    final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
                    final int _cursorIndexOfIsWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "is_week");
                    final int _cursorIndexOfPlanStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_start_date");
                    final int _cursorIndexOfPlanEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_end_date");
                    final LocalFreePlanInfo _result;
                    // Only the first row is mapped; an empty table gives null, which the LiveData
                    // then delivers as its value.
                    if (_cursor.moveToFirst()) {
                        _result = new LocalFreePlanInfo();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final int _tmpFreeCount;
                        _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
                        _result.setFreeCount(_tmpFreeCount);
                        final int _tmpExcitationNumber;
                        _tmpExcitationNumber = _cursor.getInt(_cursorIndexOfExcitationNumber);
                        _result.setExcitationNumber(_tmpExcitationNumber);
                        final boolean _tmpExcitationHasNotifyUsers;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfExcitationHasNotifyUsers);
                        // Any non-zero value reads as true, so both 1 and 2 become true.
                        _tmpExcitationHasNotifyUsers = _tmp != 0;
                        _result.setExcitationHasNotifyUsers(_tmpExcitationHasNotifyUsers);
                        final int _tmpUseCount;
                        _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount);
                        _result.setUseCount(_tmpUseCount);
                        final boolean _tmpIsWeek;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeek);
                        _tmpIsWeek = _tmp_1 != 0;
                        _result.setWeek(_tmpIsWeek);
                        final long _tmpPlanStartDate;
                        _tmpPlanStartDate = _cursor.getLong(_cursorIndexOfPlanStartDate);
                        _result.setPlanStartDate(_tmpPlanStartDate);
                        final long _tmpPlanEndDate;
                        _tmpPlanEndDate = _cursor.getLong(_cursorIndexOfPlanEndDate);
                        _result.setPlanEndDate(_tmpPlanEndDate);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when this callable is garbage collected, since
            // the LiveData can re-run the query at any point before that.
            @Override
            public final void finalize() {
                _statement.release();
            }
        };
        // false means the query is not wrapped in a transaction. Room's invalidation tracker owns
        // the LiveData and recomputes it when free_plan_info changes.
        return _tracker.createLiveData(_tableNames, false, _computeFunction);
    }

    @Override
    public Object fetchPlan(final Continuation<? super LocalFreePlanInfo> continuation) {
        final String _sql = "select * from free_plan_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction: the callable runs once through Room's coroutine runner and
        // returns the first row, or null if the table is empty.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalFreePlanInfo>() {
            @Override
            public LocalFreePlanInfo call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "free_count");
                    final int _cursorIndexOfExcitationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_number");
                    final int _cursorIndexOfExcitationHasNotifyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_has_notify_users");
                    final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
                    final int _cursorIndexOfIsWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "is_week");
                    final int _cursorIndexOfPlanStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_start_date");
                    final int _cursorIndexOfPlanEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_end_date");
                    final LocalFreePlanInfo _result;
                    if (_cursor.moveToFirst()) {
                        _result = new LocalFreePlanInfo();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final int _tmpFreeCount;
                        _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
                        _result.setFreeCount(_tmpFreeCount);
                        final int _tmpExcitationNumber;
                        _tmpExcitationNumber = _cursor.getInt(_cursorIndexOfExcitationNumber);
                        _result.setExcitationNumber(_tmpExcitationNumber);
                        final boolean _tmpExcitationHasNotifyUsers;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfExcitationHasNotifyUsers);
                        _tmpExcitationHasNotifyUsers = _tmp != 0;
                        _result.setExcitationHasNotifyUsers(_tmpExcitationHasNotifyUsers);
                        final int _tmpUseCount;
                        _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount);
                        _result.setUseCount(_tmpUseCount);
                        final boolean _tmpIsWeek;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeek);
                        _tmpIsWeek = _tmp_1 != 0;
                        _result.setWeek(_tmpIsWeek);
                        final long _tmpPlanStartDate;
                        _tmpPlanStartDate = _cursor.getLong(_cursorIndexOfPlanStartDate);
                        _result.setPlanStartDate(_tmpPlanStartDate);
                        final long _tmpPlanEndDate;
                        _tmpPlanEndDate = _cursor.getLong(_cursorIndexOfPlanEndDate);
                        _result.setPlanEndDate(_tmpPlanEndDate);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike observePlan, this query runs only once, so the statement is released
                    // right after the cursor closes.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
