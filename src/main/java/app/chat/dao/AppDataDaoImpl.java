/*
 * Implements AppDataDao on a Room database over the app_data_info table, mapping its twenty
 * columns to public fields of AppDataInfo. Writes go through an insertion adapter and a shared
 * DELETE statement, both built in the constructor. Reads acquire a pooled RoomSQLiteQuery, copy
 * cursor rows into new AppDataInfo objects, then close the cursor and release the query in
 * finally. The column list appears in four places (insert SQL, bind, getAll, findByEntryTime), and
 * these must change together. Every method runs synchronously on the caller's thread and first
 * asserts it is not inside a suspending Room transaction.
 */
package app.chat.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import entity.AppDataInfo;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class AppDataDaoImpl implements AppDataDao {
    /**
     * Database that every statement, query and transaction here runs on; the adapter and the
     * delete statement built in the constructor share it.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE text and binds one AppDataInfo to it for each insert call.
     */
    public final EntityInsertionAdapter __insertionAdapterOfAppDataInfo;

    /**
     * One reusable compiled DELETE for clear; each acquire must be paired with a release so that
     * later calls can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Only builds the two statement helpers; no SQL is compiled or run until a DAO method acquires
     * a statement.
     */
    public AppDataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppDataInfo = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // On a conflict with any primary-key or unique constraint, SQLite replaces the
                // existing row instead of failing, so insert acts as an upsert. The twenty
                // placeholders follow the column order listed here, and bind relies on that order.
                return "INSERT OR REPLACE INTO `app_data_info` (`entry_time`,`entry_app_count`,`exit_chat_count`,`show_retain_sub_vip_count`,`show_banner_ad_count`,`show_native_ad_count`,`show_rewarded_ad_count`,`show_interstitial_ad_count`,`show_interstitial_rewarded_ad_count`,`show_splash_ad_count`,`show_free_trial_count`,`show_vip_retain_count`,`show_one_time_by_close_vip_main`,`show_one_time_by_export`,`share_show_opinion_collection`,`show_reward_after_share`,`show_reward_after_save`,`show_reward_after_feedback`,`show_remove_ad_dialog`,`shareEntryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Object item) {
                // Placeholders are 1-based and positional: index n must hold the n-th column named
                // in createQuery. A new column therefore needs a new index here and a matching
                // read in getAll and findByEntryTime.
                final AppDataInfo entity = (AppDataInfo) item;
                // Every field is bound with bindLong; on the way back, only entry_time is read
                // with getLong and the others with getInt.
                statement.bindLong(1, entity.entryTime);
                statement.bindLong(2, entity.entryAppCount);
                statement.bindLong(3, entity.exitChatCount);
                statement.bindLong(4, entity.showRetainSubVipCount);
                statement.bindLong(5, entity.showBannerAdCount);
                statement.bindLong(6, entity.showNativeAdCount);
                statement.bindLong(7, entity.showRewardedAdCount);
                statement.bindLong(8, entity.showInterstitialAdCount);
                statement.bindLong(9, entity.showInterstitialRewardedAdCount);
                statement.bindLong(10, entity.showSplashAdCount);
                statement.bindLong(11, entity.showFreeTrialCount);
                statement.bindLong(12, entity.showVipRetainCount);
                statement.bindLong(13, entity.showOneTimeByCloseVipMain);
                statement.bindLong(14, entity.showOneTimeByExport);
                statement.bindLong(15, entity.shareShowOpinionCollection);
                statement.bindLong(16, entity.showRewardAfterShare);
                statement.bindLong(17, entity.showRewardAfterSave);
                statement.bindLong(18, entity.showRewardAfterFeedback);
                statement.bindLong(19, entity.showRemoveAdDialog);
                statement.bindLong(20, entity.shareEntryCount);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from app_data_info";
            }
        };
    }

    @Override
    public void insert(final AppDataInfo appDataInfo) {
        // Room's check that this blocking call is not made from inside a suspending (coroutine)
        // transaction; it throws if it is.
        __db.assertNotSuspendingTransaction();
        // The single insert runs in its own transaction. setTransactionSuccessful marks it for
        // commit, and endTransaction in finally commits it, or rolls it back if insert threw
        // before the mark.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppDataInfo.insert(appDataInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, so the shared statement is handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row because there is no WHERE clause; on an empty table it changes
            // nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<AppDataInfo> getAll() {
        final String _sql = "SELECT * FROM app_data_info";
        // Pooled query object with zero bind arguments; finally returns it to the pool once the
        // cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. If a column is
            // missing, getColumnIndexOrThrow throws, so a renamed column fails here instead of
            // reading the wrong data.
            final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_time");
            final int _cursorIndexOfEntryAppCount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_app_count");
            final int _cursorIndexOfExitChatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_chat_count");
            final int _cursorIndexOfShowRetainSubVipCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_retain_sub_vip_count");
            final int _cursorIndexOfShowBannerAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_banner_ad_count");
            final int _cursorIndexOfShowNativeAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_native_ad_count");
            final int _cursorIndexOfShowRewardedAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_rewarded_ad_count");
            final int _cursorIndexOfShowInterstitialAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_interstitial_ad_count");
            final int _cursorIndexOfShowInterstitialRewardedAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_interstitial_rewarded_ad_count");
            final int _cursorIndexOfShowSplashAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_splash_ad_count");
            final int _cursorIndexOfShowFreeTrialCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_free_trial_count");
            final int _cursorIndexOfShowVipRetainCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_vip_retain_count");
            final int _cursorIndexOfShowOneTimeByCloseVipMain = CursorUtil.getColumnIndexOrThrow(_cursor, "show_one_time_by_close_vip_main");
            final int _cursorIndexOfShowOneTimeByExport = CursorUtil.getColumnIndexOrThrow(_cursor, "show_one_time_by_export");
            final int _cursorIndexOfShareShowOpinionCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "share_show_opinion_collection");
            final int _cursorIndexOfShowRewardAfterShare = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_share");
            final int _cursorIndexOfShowRewardAfterSave = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_save");
            final int _cursorIndexOfShowRewardAfterFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_feedback");
            final int _cursorIndexOfShowRemoveAdDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "show_remove_ad_dialog");
            final int _cursorIndexOfShareEntryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareEntryCount");
            // The list is sized from the row count. An empty table yields an empty list, never
            // null, which matches the interface's @NotNull.
            final List<AppDataInfo> _result = new ArrayList<AppDataInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. Rows
            // come back in whatever order SQLite returns them, because the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final AppDataInfo _item;
                _item = new AppDataInfo();
                _item.entryTime = _cursor.getLong(_cursorIndexOfEntryTime);
                _item.entryAppCount = _cursor.getInt(_cursorIndexOfEntryAppCount);
                _item.exitChatCount = _cursor.getInt(_cursorIndexOfExitChatCount);
                _item.showRetainSubVipCount = _cursor.getInt(_cursorIndexOfShowRetainSubVipCount);
                _item.showBannerAdCount = _cursor.getInt(_cursorIndexOfShowBannerAdCount);
                _item.showNativeAdCount = _cursor.getInt(_cursorIndexOfShowNativeAdCount);
                _item.showRewardedAdCount = _cursor.getInt(_cursorIndexOfShowRewardedAdCount);
                _item.showInterstitialAdCount = _cursor.getInt(_cursorIndexOfShowInterstitialAdCount);
                _item.showInterstitialRewardedAdCount = _cursor.getInt(_cursorIndexOfShowInterstitialRewardedAdCount);
                _item.showSplashAdCount = _cursor.getInt(_cursorIndexOfShowSplashAdCount);
                _item.showFreeTrialCount = _cursor.getInt(_cursorIndexOfShowFreeTrialCount);
                _item.showVipRetainCount = _cursor.getInt(_cursorIndexOfShowVipRetainCount);
                _item.showOneTimeByCloseVipMain = _cursor.getInt(_cursorIndexOfShowOneTimeByCloseVipMain);
                _item.showOneTimeByExport = _cursor.getInt(_cursorIndexOfShowOneTimeByExport);
                _item.shareShowOpinionCollection = _cursor.getInt(_cursorIndexOfShareShowOpinionCollection);
                _item.showRewardAfterShare = _cursor.getInt(_cursorIndexOfShowRewardAfterShare);
                _item.showRewardAfterSave = _cursor.getInt(_cursorIndexOfShowRewardAfterSave);
                _item.showRewardAfterFeedback = _cursor.getInt(_cursorIndexOfShowRewardAfterFeedback);
                _item.showRemoveAdDialog = _cursor.getInt(_cursorIndexOfShowRemoveAdDialog);
                _item.shareEntryCount = _cursor.getInt(_cursorIndexOfShareEntryCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both a normal return
            // and an exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppDataInfo findByEntryTime(final long time) {
        final String _sql = "SELECT * FROM app_data_info WHERE entry_time=?";
        // One bind argument, the entry time, at 1-based index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfEntryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_time");
            final int _cursorIndexOfEntryAppCount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_app_count");
            final int _cursorIndexOfExitChatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_chat_count");
            final int _cursorIndexOfShowRetainSubVipCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_retain_sub_vip_count");
            final int _cursorIndexOfShowBannerAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_banner_ad_count");
            final int _cursorIndexOfShowNativeAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_native_ad_count");
            final int _cursorIndexOfShowRewardedAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_rewarded_ad_count");
            final int _cursorIndexOfShowInterstitialAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_interstitial_ad_count");
            final int _cursorIndexOfShowInterstitialRewardedAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_interstitial_rewarded_ad_count");
            final int _cursorIndexOfShowSplashAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_splash_ad_count");
            final int _cursorIndexOfShowFreeTrialCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_free_trial_count");
            final int _cursorIndexOfShowVipRetainCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_vip_retain_count");
            final int _cursorIndexOfShowOneTimeByCloseVipMain = CursorUtil.getColumnIndexOrThrow(_cursor, "show_one_time_by_close_vip_main");
            final int _cursorIndexOfShowOneTimeByExport = CursorUtil.getColumnIndexOrThrow(_cursor, "show_one_time_by_export");
            final int _cursorIndexOfShareShowOpinionCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "share_show_opinion_collection");
            final int _cursorIndexOfShowRewardAfterShare = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_share");
            final int _cursorIndexOfShowRewardAfterSave = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_save");
            final int _cursorIndexOfShowRewardAfterFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reward_after_feedback");
            final int _cursorIndexOfShowRemoveAdDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "show_remove_ad_dialog");
            final int _cursorIndexOfShareEntryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareEntryCount");
            final AppDataInfo _result;
            // Only the first matching row is read. If several rows share this time, the others are
            // ignored; if none match, the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new AppDataInfo();
                _result.entryTime = _cursor.getLong(_cursorIndexOfEntryTime);
                _result.entryAppCount = _cursor.getInt(_cursorIndexOfEntryAppCount);
                _result.exitChatCount = _cursor.getInt(_cursorIndexOfExitChatCount);
                _result.showRetainSubVipCount = _cursor.getInt(_cursorIndexOfShowRetainSubVipCount);
                _result.showBannerAdCount = _cursor.getInt(_cursorIndexOfShowBannerAdCount);
                _result.showNativeAdCount = _cursor.getInt(_cursorIndexOfShowNativeAdCount);
                _result.showRewardedAdCount = _cursor.getInt(_cursorIndexOfShowRewardedAdCount);
                _result.showInterstitialAdCount = _cursor.getInt(_cursorIndexOfShowInterstitialAdCount);
                _result.showInterstitialRewardedAdCount = _cursor.getInt(_cursorIndexOfShowInterstitialRewardedAdCount);
                _result.showSplashAdCount = _cursor.getInt(_cursorIndexOfShowSplashAdCount);
                _result.showFreeTrialCount = _cursor.getInt(_cursorIndexOfShowFreeTrialCount);
                _result.showVipRetainCount = _cursor.getInt(_cursorIndexOfShowVipRetainCount);
                _result.showOneTimeByCloseVipMain = _cursor.getInt(_cursorIndexOfShowOneTimeByCloseVipMain);
                _result.showOneTimeByExport = _cursor.getInt(_cursorIndexOfShowOneTimeByExport);
                _result.shareShowOpinionCollection = _cursor.getInt(_cursorIndexOfShareShowOpinionCollection);
                _result.showRewardAfterShare = _cursor.getInt(_cursorIndexOfShowRewardAfterShare);
                _result.showRewardAfterSave = _cursor.getInt(_cursorIndexOfShowRewardAfterSave);
                _result.showRewardAfterFeedback = _cursor.getInt(_cursorIndexOfShowRewardAfterFeedback);
                _result.showRemoveAdDialog = _cursor.getInt(_cursorIndexOfShowRemoveAdDialog);
                _result.shareEntryCount = _cursor.getInt(_cursorIndexOfShareEntryCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
