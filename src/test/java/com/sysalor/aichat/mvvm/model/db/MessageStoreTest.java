package com.sysalor.aichat.mvvm.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.sysalor.aichat.StartHost.io;

import android.app.Application;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chat.dao.MessageDao;

/**
 * The chat's messages stored and read through the app's AppDatabase and MessageDao, in the calls
 * and order of ChatViewModel.sendMsg and getMsg (which run them off the main thread, as here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStoreTest {
    private MessageDao dao;

    @Before
    public void openDatabase() throws Exception {
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao();
        io(() -> {
            dao.deleteAll();
            return null;
        });
    }

    private static MessageBean bean(int expert, long time, int fromType, String content, int status) {
        return new MessageBean(0, expert, time, fromType, content, 0, "", 0f, status);
    }

    private static List<String> contents(List<MessageBean> beans) {
        List<String> list = new ArrayList<>();
        for (MessageBean b : beans) list.add(b.getMsgContent());
        return list;
    }

    @Test
    public void sentMessageAndReplyAreStoredAndReadBackPageByPage() throws Exception {
        long t = 1_700_000_000_000L;
        long sent = io(() -> {
            // sendMsg: the message is stored waiting (101); on success it becomes 102, a voice
            // message's text is replaced by the transcript, and the reply is stored as 201
            long id = dao.insertMessage(bean(3, t, 2, "", 101));
            dao.updateStatus(102, id);
            dao.updateContent("what is the weather", id);
            dao.insertMessage(bean(3, t + 1000, 1, "It is sunny.", 201));
            dao.insertMessage(bean(4, t + 2000, 2, "another expert", 102));
            return id;
        });
        // getMsg: the newest page before limitTime, oldest first
        List<MessageBean> page = io(() -> dao.getMessagesBefore(3, t + 5000, 20, 0));
        Collections.reverse(page);
        assertEquals(Arrays.asList("what is the weather", "It is sunny."), contents(page));
        assertEquals(sent, page.get(0).getId());
        assertEquals(102, page.get(0).getMsgStatus());
        assertEquals(201, page.get(1).getMsgStatus());
        // the second page of one message each, and nothing before the first message
        assertEquals(Collections.singletonList("what is the weather"), contents(io(() -> dao.getMessagesBefore(3, t + 5000, 1, 1))));
        assertEquals(0, io(() -> dao.getMessagesBefore(3, t, 20, 0)).size());
        // a resend deletes the old row
        io(() -> {
            dao.deleteById(sent);
            return null;
        });
        assertEquals(Collections.singletonList("It is sunny."), contents(io(() -> dao.getMessagesBefore(3, t + 5000, 20, 0))));
    }

    @Test
    public void historyHoldsOnlyFinishedMessagesAndWaitingOnesAreFound() throws Exception {
        long t = 1_700_000_000_000L;
        io(() -> {
            dao.insertMessage(bean(3, t, 2, "question", 102));
            dao.insertMessage(bean(3, t + 1, 1, "answer", 201));
            dao.insertMessage(bean(3, t + 2, 2, "failed", 103));
            dao.insertMessage(bean(3, t + 3, 2, "pending", 101));
            dao.insertMessage(bean(5, t + 4, 2, "other expert", 102));
            return null;
        });
        // the history sent with a request (queryMsgFromExpertId(id, size))
        assertEquals(Arrays.asList("question", "answer"), contents(io(() -> dao.getMessagesByRange(3, 101, 0))));
        assertEquals(Collections.singletonList("question"), contents(io(() -> dao.getMessagesByRange(3, 1, 0))));
        // updateWaiting: sent messages still at 101 become 106
        List<MessageBean> waiting = io(() -> dao.getMessages());
        assertEquals(Collections.singletonList("pending"), contents(waiting));
        io(() -> {
            dao.updateStatus(106, waiting.get(0).getId());
            return null;
        });
        assertEquals(0, io(() -> dao.getMessages()).size());
        assertEquals(106, io(() -> dao.findById(3)).getMsgStatus());
        io(() -> {
            dao.deleteByType(3);
            return null;
        });
        assertNull(io(() -> dao.findById(3)));
    }
}
