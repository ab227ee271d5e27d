/*
 * Supplies the INSERT OR REPLACE SQL for the message table and binds all nine fields of a
 * MessageBean to it for MessageDaoImpl.insertMessage.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.l_2;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageInsertAdapter extends l_2 {
  public MessageInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL so that SQLite assigns a new id, while a non-zero id
    // such as 7 replaces the existing row 7.
    return "INSERT OR REPLACE INTO `message` (`id`,`expert_id`,`time_stamp`,`from_type`,`msg_content`,`msg_type`,`msg_file_path`,`msg_duration`,`msg_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    final MessageBean _tmpEntity;
    _tmpEntity = (MessageBean) entity;
    // Indices 1 to 9 follow the column list in createQuery; reordering one without the other would
    // store fields in the wrong columns.
    statement.bindLong(1, _tmpEntity.getId());
    statement.bindLong(2, _tmpEntity.getExpertId());
    statement.bindLong(3, _tmpEntity.getTimeStamp());
    statement.bindLong(4, _tmpEntity.getFromType());
    if (_tmpEntity.getMsgContent() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, _tmpEntity.getMsgContent());
    }
    statement.bindLong(6, _tmpEntity.getMsgType());
    if (_tmpEntity.getMsgFilePath() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, _tmpEntity.getMsgFilePath());
    }
    // The float duration is widened to double for binding.
    statement.bindDouble(8, _tmpEntity.getMsgDuration());
    statement.bindLong(9, _tmpEntity.getMsgStatus());
  }
}
