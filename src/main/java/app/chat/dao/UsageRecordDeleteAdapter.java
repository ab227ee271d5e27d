/*
 * Supplies the SQL and binding that delete one usage_record row by primary key;
 * UsageRecordDaoImpl.delete runs it once for each bean.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.l_2;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UsageRecordDeleteAdapter extends l_2 {
  public UsageRecordDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `usage_record` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    final UsageRecordBean _tmpEntity;
    _tmpEntity = (UsageRecordBean) entity;
    // Only the id is bound, so record_time plays no part in which row is deleted.
    statement.bindLong(1, _tmpEntity.getId());
  }
}
