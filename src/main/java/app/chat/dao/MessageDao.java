package app.chat.dao;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageDao {

    @Nullable
    List<MessageBean> getMessages();

    @Nullable
    List<MessageBean> getAll();

    @Nullable
    List<MessageBean> getMessagesPage(int offset);

    @Nullable
    MessageBean findById(int id);

    @Nullable
    List<MessageBean> getMessagesByRange(int type, int offset, int limit);

    @Nullable
    MessageBean getLastMessage();

    long insertMessage(@NotNull MessageBean message);

    void deleteByType(int dialogueType);

    void deleteAll();

    void deleteById(long lastId);

    @Nullable
    List<MessageBean> getMessagesByIds(int type, @NotNull List<Long> ids);


    @Nullable
    List<MessageBean> getMessagesBefore(int type, long lastTimestamp, int limit, int page);

    void updateContent(@NotNull String newContent, long messageId);

    void updateStatus(int status, long messageId);

}
