/*
 * Runs ChatViewModel against a StubServer, on a message table emptied before each test. One test
 * stores eight messages for expert 7 and checks the rows a page becomes: time rows, one error row
 * per listed status, the rewrite of a waiting send and the next page up. The other sends a message
 * and reads the reply the server builds from the history it was given. Each test starts a fresh
 * server and points the app at it through a system property, and both are cleared afterwards.
 */
package com.sysalor.aichat.mvvm.viewmodel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sysalor.aichat.StartHost.io;

import android.app.Application;

import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean;
import com.sysalor.aichat.mvvm.model.db.AppDatabase;
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.dao.MessageDao;
import stubserver.StubServer;

/** How ChatViewModel turns a page of stored messages into the chat's rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatViewModelTest {
    /**
     * Started anew before each test and stopped after it.
     */
    private StubServer server;
    private Application app;
    private MessageDao dao;

    @Before
    public void start() throws Exception {
        // the app starts against the stand-in server, as it does on a device against its hosts
        server = StubServer.start(0);
        // Set before the app is created so its requests go to this server; stop clears it so no
        // later test inherits it.
        System.setProperty("aichat.server", server.baseUrl());
        app = StartHost.app();
        StartHost.online(app);
        dao = AppDatabase.getInstance(app).messageDao();
        // Empties the table so each test sees only the messages it stores itself.
        io(() -> {
            dao.deleteAll();
            return null;
        });
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("aichat.server");
    }

    /**
     * Stores one message for expert 7 with the given time, sender type, message type, content and
     * status, and returns the new row's id.
     */
    private long store(long time, int fromType, int msgType, String content, int status) throws Exception {
        return io(() -> dao.insertMessage(new MessageBean(0, 7, time, fromType, content, msgType, "", 0f, status)));
    }

    @Test
    public void pageGetsTimeRowsByTheGapAndAnErrorRowPerFailedStatus() throws Exception {
        // A fixed base time, so the expected time rows can be given as offsets from it.
        long t = 1_700_000_000_000L;
        store(t, 2, 0, "a", 102);
        store(t + 30_000, 1, 0, "b", 201);
        store(t + 70_000, 2, 0, "c", 103);   // 70 s after the row's first message: new time row
        store(t + 100_000, 2, 0, "d", 104);
        store(t + 135_000, 2, 0, "e", 105);  // 35 s after "d" but 65 s after "c": new time row
        store(t + 140_000, 2, 301, "f", 107);
        store(t + 150_000, 2, 0, "g", 108);
        long waiting = store(t + 160_000, 2, 0, "h", 101);

        ChatViewModel model = new ChatViewModel(app);
        // Loads up to 20 messages before t + 1,000,000 at page 0, which covers all eight stored
        // ones.
        model.getMsg(7, t + 1_000_000, 20, 0, true);
        assertTrue(StartHost.runUntil(() -> model.getMessageList().getValue() != null, 10_000));

        List<String> rows = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (ChatMessageBean row : model.getMessageList().getValue()) {
            rows.add(row.getItemType() + ":" + row.getMsgContent());
            // Only time rows, item type 0, carry a time worth comparing.
            if (row.getItemType() == 0) times.add(row.getTime() - t);
        }
        // Traced: b is 30 s after a and shares its time row; c at 70 s opens the second, and e at
        // 135 s, 65 s after c, opens the third. Statuses 102 and 201 add no error row, while 103,
        // 104, 105, 107, 108 and the rewritten 106 each add one. f's message type 301 gives it
        // item type 4.
        assertEquals(Arrays.asList(
                "0:", "2:a", "1:b",
                "0:", "2:c", "3:" + text(com.sysalor.common.R.string.p692), "2:d", "3:" + text(com.sysalor.common.R.string.a110),
                "0:", "2:e", "3:" + text(com.sysalor.common.R.string.p265), "4:f", "3:" + text(com.sysalor.common.R.string.p854),
                "2:g", "3:" + text(com.sysalor.common.R.string.p855),
                // a send still waiting when the chat opens was broken off: 106
                "2:h", "3:" + text(com.sysalor.common.R.string.p693)), rows);
        // Offsets from t of the three time rows, which sit at the first message under each.
        assertEquals(Arrays.asList(0L, 70_000L, 135_000L), times);
        // The newest stored message, h, now holds status 106, and the next check shows it is h's
        // own row, updated in place with the same id.
        assertEquals(106, io(() -> dao.getMessagesBefore(7, t + 1_000_000, 1, 0)).get(0).getMsgStatus());
        assertEquals(waiting, io(() -> dao.getMessagesBefore(7, t + 1_000_000, 1, 0)).get(0).getId());

        // the next page up holds the older messages only, oldest first
        ChatViewModel older = new ChatViewModel(app);
        // Five per page at page 1: the five newest, d to h, are passed over, so only a, b and c
        // remain, in ascending time with their time rows; error rows are dropped before comparing.
        older.getMsg(7, t + 1_000_000, 5, 1, false);
        assertTrue(StartHost.runUntil(() -> older.getMessageList().getValue() != null, 10_000));
        List<String> page = new ArrayList<>();
        for (ChatMessageBean row : older.getMessageList().getValue()) {
            if (row.getItemType() != 3) page.add(row.getItemType() + ":" + row.getMsgContent());
        }
        assertEquals(Arrays.asList("0:", "2:a", "1:b", "0:", "2:c"), page);
    }

    @Test
    public void historySentWithAMessageHoldsTheDeliveredMessagesOnly() throws Exception {
        // A hundred seconds in the past, so the four stored messages come before the new send.
        long t = System.currentTimeMillis() - 100_000;
        store(t, 2, 0, "Where is the old town?", 102);
        store(t + 1000, 1, 0, "Up the hill.", 201);
        store(t + 2000, 2, 0, "never arrived", 105);
        store(t + 3000, 2, 0, "broken off", 106);

        ChatViewModel model = new ChatViewModel(app);
        model.sendMsg(7, "And the harbour?", null, "", 0f);
        assertTrue(StartHost.runUntil(() -> {
            ChatMessageBean last = model.getSingleMessage().getValue();
            return last != null && last.getItemType() == 1;
        }, 20_000));
        String reply = model.getSingleMessage().getValue().getMsgContent();
        // Only the two messages with statuses 102 and 201 are counted, and the last user message
        // named is the delivered one, not the later "never arrived" or "broken off".
        assertTrue(reply, reply.contains("(2 earlier messages in this conversation; the last one you wrote was \"Where is the old town?\""));
        // The reply carries status 201, the same status as the stored reply "Up the hill.".
        assertEquals(201, model.getSingleMessage().getValue().getMsgStatus());
    }

    private String text(int id) {
        return app.getString(id);
    }
}
