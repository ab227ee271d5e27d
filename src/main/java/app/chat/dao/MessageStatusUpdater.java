/*
 * Provides the shared SQL statement that sets a message's msg_status by id; its arguments are the
 * status, then the id.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageStatusUpdater extends SharedSQLiteStatement {
  public MessageStatusUpdater(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE message SET msg_status = ? WHERE id = ?";
  }
}
