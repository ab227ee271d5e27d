/*
 * Declares blocking access to MessageBean records, with methods named for reading all, by page
 * offset, by type with offset and limit, by id or a list of ids, the last one, and before a
 * timestamp. Others insert one message and return a long, delete by type, id or all, and update
 * content or status by id.
 */
package app.chat.dao;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageDao {

    List<MessageBean> getMessages();

    List<MessageBean> getAll();

    List<MessageBean> getMessagesPage(int offset);

    @Nullable
    MessageBean findById(int id);

    List<MessageBean> getMessagesByRange(int type, int offset, int limit);

    @Nullable
    MessageBean getLastMessage();

    long insertMessage(@NotNull MessageBean message);

    void deleteByType(int dialogueType);

    void deleteAll();

    void deleteById(long lastId);

    List<MessageBean> getMessagesByIds(int type, @NotNull List<Long> ids);


    List<MessageBean> getMessagesBefore(int type, long lastTimestamp, int limit, int page);

    void updateContent(@NotNull String newContent, long messageId);

    void updateStatus(int status, long messageId);

}
