/*
 * Gives synchronous access to the message table through Room. Writes use statement holders created
 * once in the constructor, and reads use pooled RoomSQLiteQuery objects with the SQL written
 * inline. Each write acquires its statement, binds arguments by 1-based index, runs inside a
 * transaction and releases the statement in a finally block, so an exception rolls the write back
 * and the statement is still handed back. Each read runs its query, looks up the nine message
 * columns by name and maps rows to MessageBean through its nine-argument constructor, then closes
 * the cursor and releases the query object. Single-row reads return null when nothing matches, and
 * list reads return an empty list.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method starts with assertNotSuspendingTransaction, so none of them may run inside a
 * transaction opened through Room's coroutine transaction API; each one blocks the calling thread
 * until its SQL finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
    // Database that every statement and query runs against; writes also use it to begin, commit
    // and end their transactions.
    public final RoomDatabase __db;

    // Holder for the INSERT OR REPLACE statement; insertMessage acquires it, binds one MessageBean
    // and releases it.
    public final MessageInsertAdapter __insertionAdapterOfMessageBean;

    // Shared statement for the msg_status update; placeholder 1 takes the status and placeholder 2
    // the row id.
    public final MessageStatusUpdater __preparedStmtOfUpdateStatus;

    // Shared statement for the msg_content update; placeholder 1 takes the text and placeholder 2
    // the row id.
    public final MessageContentUpdater __preparedStmtOfUpdateContent;

    // Shared statement that deletes every row whose expert_id equals its one argument.
    public final MessageDeleteByExpert __preparedStmtOfDeleteByType;

    // Shared statement that deletes every message row; it has no placeholders.
    public final MessageDeleteAll __preparedStmtOfDeleteAll;

    // Shared statement that deletes the row whose id equals its one argument.
    public final MessageDeleteById __preparedStmtOfDeleteById;

    // Builds each statement holder once per DAO instance, so later calls reuse them through
    // acquire and release instead of creating new ones.
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageBean = new MessageInsertAdapter(__db);
        this.__preparedStmtOfUpdateStatus = new MessageStatusUpdater(__db);
        this.__preparedStmtOfUpdateContent = new MessageContentUpdater(__db);
        this.__preparedStmtOfDeleteByType = new MessageDeleteByExpert(__db);
        this.__preparedStmtOfDeleteAll = new MessageDeleteAll(__db);
        this.__preparedStmtOfDeleteById = new MessageDeleteById(__db);
    }

    // Writes one message and returns the row id reported by executeInsert. The adapter's SQL maps
    // id 0 to NULL, so a bean with id 0 gets a new id chosen by SQLite, while a bean with id 7
    // replaces row 7 and returns 7. The new id is returned but not written back into the bean.
    @Override
    public long insertMessage(MessageBean messageBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The statement is acquired inside the transaction, and the inner finally releases it
            // even when binding or executing throws.
            final SupportSQLiteStatement _stmt = __insertionAdapterOfMessageBean.acquire();
            final long _result;
            try {
                __insertionAdapterOfMessageBean.bind(_stmt, messageBean);
                _result = _stmt.executeInsert();
            } finally {
                __insertionAdapterOfMessageBean.release(_stmt);
            }
            // Reached only when the insert did not throw; otherwise endTransaction rolls the
            // insert back and the exception propagates to the caller.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Sets msg_status on the row with messageId. The affected-row count from executeUpdateDelete
    // is discarded, so an unknown id changes nothing and nothing signals it.
    @Override
    public void updateStatus(int status, long messageId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        // Arguments are bound before the transaction begins and follow placeholder order: the
        // status first, then the id.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction is ended first and the shared statement released second, so the next
            // caller of acquire can reuse the statement.
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    // Replaces msg_content on the row with messageId; as in updateStatus, a missing row goes
    // unreported.
    @Override
    public void updateContent(String content, long messageId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContent.acquire();
        int _argIndex = 1;
        // A null content is bound with bindNull and stored as SQL NULL, which the read methods map
        // back to a null string.
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateContent.release(_stmt);
        }
    }

    // Deletes the row with the given id; finding no matching row is not an error.
    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // Deletes every message whose expert_id equals expertId with a single statement inside one
    // transaction.
    @Override
    public void deleteByType(int expertId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expertId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    // Empties the message table with one statement and one transaction; nothing is bound.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns the message with from_type 2 that has the largest id, or null when no such row
    // exists. Rows are ordered by id and not by time_stamp, so a row with a larger id wins even if
    // its time_stamp is older.
    @Override
    public MessageBean getLastMessage() {
        final String _sql = "SELECT * FROM message WHERE from_type =2 order by id desc limit 1";
        // Borrows a query object from Room's pool with zero bound arguments; the finally block
        // below hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name before any row is read, so a missing column
            // throws at once instead of filling the wrong field; with SELECT * the positions
            // depend on the table layout.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final MessageBean _result;
            // With LIMIT 1 there is at most one row, so moveToFirst is enough; when it returns
            // false there was no match and the result is null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                // msg_content and msg_file_path are checked with isNull so that SQL NULL stays
                // null in the bean; the numeric columns are read without such a check.
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                // Arguments follow the bean constructor's order: id, expert_id, time_stamp,
                // from_type, msg_content, msg_type, msg_file_path, msg_duration, msg_status.
                _result = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object returned to the pool on every exit,
            // including when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the message with the greatest time_stamp among rows whose expert_id equals expertId,
    // or null when that expert has none; the row's own id plays no part in matching.
    @Override
    public MessageBean findById(int expertId) {
        final String _sql = "SELECT * FROM message WHERE expert_id=? order by time_stamp desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // expertId is widened to long and bound to the single placeholder.
        _statement.bindLong(_argIndex, expertId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final MessageBean _result;
            // Only the first row of the descending order is read, which is the newest message for
            // that expert; when two rows share the newest time_stamp, this query does not define
            // which of them comes first.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _result = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all messages of one expert in ascending time_stamp order, with no paging; an expert
    // with no rows gives an empty list, never null.
    @Override
    public List<MessageBean> getMessagesPage(int expertId) {
        final String _sql = "SELECT * FROM message WHERE expert_id=? order by time_stamp asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, expertId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            // The list is presized from getCount, the number of matched rows.
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, and the
            // loop body never runs on an empty result.
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                // Each row becomes a new MessageBean appended in cursor order, which keeps the
                // query's oldest-first ordering.
                _item = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Pages through one expert's messages whose msg_status is 102 or 201, in ascending time_stamp
    // order. For example, limit 20 with offset 40 returns the 41st through 60th such rows. An
    // offset past the last row returns an empty list, and in SQLite a negative limit means no
    // upper bound.
    @Override
    public List<MessageBean> getMessagesByRange(int expertId, int limit, int offset) {
        // Rows with any other msg_status are filtered out before LIMIT and OFFSET apply, so they
        // do not count toward the offset.
        final String _sql = "SELECT * FROM message WHERE expert_id=? and (msg_status=102 or msg_status=201) order by time_stamp limit ? offset ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The three placeholders are bound in the order they appear in the SQL: expert id, limit,
        // offset.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, expertId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one expert's messages strictly older than timeStamp, newest first, paged by limit
    // and offset. With rows at 400, 700 and 1000, a timeStamp of 1000 with limit 2 and offset 0
    // gives 700 then 400, because the comparison is < and leaves out 1000.
    @Override
    public List<MessageBean> getMessagesBefore(int expertId, long timeStamp, int limit, int offset) {
        final String _sql = "SELECT * FROM message WHERE expert_id=? and time_stamp<? order by time_stamp desc limit ? offset ?";
        // The argument count of 4 must match both the placeholders in the SQL and the four
        // bindings that follow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, expertId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeStamp);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                // The list keeps the descending order, so a caller that wants oldest-first must
                // reverse it.
                _item = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every message of every expert; the SQL has no ORDER BY, so the list comes back in
    // whatever order SQLite returns and that order is not guaranteed.
    @Override
    public List<MessageBean> getAll() {
        final String _sql = "SELECT * FROM message";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every message across all experts that has from_type 2 and msg_status 101, in no
    // guaranteed order; the method takes no arguments to narrow this.
    @Override
    public List<MessageBean> getMessages() {
        final String _sql = "SELECT * FROM message WHERE from_type =2 and msg_status = 101";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the messages of one expert whose id appears in ids. An id with no row, or whose row
    // belongs to another expert, is simply absent from the result. An id listed twice still yields
    // its row once, and the list follows SQLite's order rather than the order of ids.
    @Override
    public List<MessageBean> getMessagesByIds(int expertId, List<Long> ids) {
        // The SQL is rebuilt on every call because the number of id placeholders depends on the
        // size of ids.
        StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM message WHERE expert_id=").append("?")
                .append(" and id IN (");
        // A null ids list throws NullPointerException here, before any query object is borrowed.
        final int _inputSize = ids.size();
        com.vungle.warren.utility.b_2.f(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument for the expert id plus one per element. For ids [5, 9] the count is 3: the
        // expert id goes at index 1, 5 at index 2 and 9 at index 3.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, expertId);
        _argIndex = 2;
        for (Long _item : ids) {
            // A null element is bound as SQL NULL; id IN (NULL) is never true, so that element
            // matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // The query runs only after all 1 + ids.size() arguments have been bound.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
            final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
            final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
            final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageBean _item_1;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpExpertId;
                _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final int _tmpFromType;
                _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
                final String _tmpMsgContent;
                if (_cursor.isNull(_cursorIndexOfMsgContent)) {
                    _tmpMsgContent = null;
                } else {
                    _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
                }
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                final String _tmpMsgFilePath;
                if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
                    _tmpMsgFilePath = null;
                } else {
                    _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
                }
                final float _tmpMsgDuration;
                _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item_1 = new MessageBean(_tmpId, _tmpExpertId, _tmpTimeStamp, _tmpFromType, _tmpMsgContent, _tmpMsgType, _tmpMsgFilePath, _tmpMsgDuration, _tmpMsgStatus);
                // Rows are collected in the order the cursor delivers them.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
