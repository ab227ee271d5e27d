/*
 * Provides the shared statement that deletes all message rows whose expert_id equals its single
 * bound argument.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageDeleteByExpert extends SharedSQLiteStatement {
  public MessageDeleteByExpert(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE from message WHERE expert_id=? ";
  }
}
