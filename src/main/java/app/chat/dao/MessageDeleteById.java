/*
 * Provides the shared statement that deletes the single message row whose id equals its bound
 * argument.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageDeleteById extends SharedSQLiteStatement {
  public MessageDeleteById(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE from message WHERE id=?";
  }
}
