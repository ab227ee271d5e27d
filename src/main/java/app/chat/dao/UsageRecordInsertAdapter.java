/*
 * Supplies the SQL and binding that insert or replace one usage_record row;
 * UsageRecordDaoImpl.insert runs it once for each bean.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.l_2;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UsageRecordInsertAdapter extends l_2 {
  public UsageRecordInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so that SQLite assigns a new id, while any other id
    // replaces the existing row with that id.
    return "INSERT OR REPLACE INTO `usage_record` (`id`,`record_time`) VALUES (nullif(?, 0),?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    final UsageRecordBean _tmpEntity;
    _tmpEntity = (UsageRecordBean) entity;
    statement.bindLong(1, _tmpEntity.getId());
    statement.bindLong(2, _tmpEntity.getRecordTime());
  }
}
