/*
 * Provides the shared, argument-free statement that deletes every row of the message table.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageDeleteAll extends SharedSQLiteStatement {
  public MessageDeleteAll(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE from message";
  }
}
