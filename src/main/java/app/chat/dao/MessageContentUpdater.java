/*
 * Provides the shared SQL statement that replaces a message's msg_content by id; its arguments are
 * the content, then the id.
 */
package app.chat.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageContentUpdater extends SharedSQLiteStatement {
  public MessageContentUpdater(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE message SET msg_content = ? WHERE id = ?";
  }
}
