/*
 * Checks the message history screen that opens from home. It seeds the message table with two
 * conversations and opens the history through the home screen's message button. It then asserts
 * the row order, each row's last message, deletion by long press and the empty view. Rows are
 * identified by expert id through rowIds. The same adapter instance is polled after each delete,
 * so the waits only end if that adapter's data changes in place.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sysalor.aichat.StartHost.io;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.db.AppDatabase;
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;
import com.sysalor.aichat.mvvm.model.bean.home.TopicsMsgHistoryBean;
import com.sysalor.aichat.mvvm.ui.activity.ExpertMessageActivity;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.adapter.home.ExpertMessageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.dao.MessageDao;

/** J07: the message history, opened from the home screen: one row per conversation, newest first, and delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeExpertMessageFragmentTest extends ServerTest {
    /**
     * Reads the expert id of each adapter row in display order, so one assertion can compare the
     * whole list at once, for example [102, 101] before any delete.
     */
    private static List<Integer> rowIds(ExpertMessageAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (TopicsMsgHistoryBean bean : adapter.getData()) {
            ids.add(bean.getExpertBean().getId());
        }
        return ids;
    }

    @Test
    public void conversationsNewestFirstAndALongPressDeletesOne() throws Exception {
        StartHost.online(StartHost.app());
        ActivityController<HomeActivity> home = StartHost.homeWithServerExperts();

        // two conversations, stored as ChatViewModel stores a sent message and its reply
        MessageDao dao = AppDatabase.getInstance(home.get()).messageDao();
        // A minute in the past, so every seeded message lies before the moment the screen loads
        // them; expert 102's message at t + 5000 is the newest, which puts 102 first.
        long t = System.currentTimeMillis() - 60_000;
        io(() -> {
            dao.deleteAll();
            // Expert 101 gets a user message and then a reply one second later, so its row must
            // show the reply "Where to?" as its last message rather than "plan a trip".
            dao.insertMessage(new MessageBean(0, 101, t, 2, "plan a trip", 0, "", 0f, 102));
            dao.insertMessage(new MessageBean(0, 101, t + 1000, 1, "Where to?", 0, "", 0f, 201));
            dao.insertMessage(new MessageBean(0, 102, t + 5000, 2, "a training plan", 0, "", 0f, 102));
            return null;
        });

        home.get().findViewById(R.id.iv_message).performClick();
        Intent[] opened = new Intent[1];
        // The intent is caught inside the lambda through a one-element array, since a lambda
        // cannot assign a local; that intent is then used to build the history screen itself.
        assertTrue(StartHost.runUntil(() -> (opened[0] = StartHost.nextStarted(home.get(), ExpertMessageActivity.class)) != null, 10_000));
        ActivityController<ExpertMessageActivity> history = Robolectric.buildActivity(ExpertMessageActivity.class, opened[0]).setup();
        RecyclerView list = history.get().findViewById(R.id.rv_expert_message);
        // Waiting for a view holder at position 1 means both rows are bound, not just that an
        // adapter is set.
        assertTrue(StartHost.runUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null, 10_000));
        ExpertMessageAdapter adapter = (ExpertMessageAdapter) list.getAdapter();

        // newest first, each with its last message
        assertEquals(Arrays.asList(102, 101), rowIds(adapter));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("a training plan", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Where to?", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());

        // long press, delete: the row and the expert's messages are gone
        first.performLongClick();
        // Gives the long press time to show its sheet before the latest dialog is read.
        StartHost.run(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.btn_delete).performClick();
        assertTrue(StartHost.runUntil(() -> rowIds(adapter).equals(Arrays.asList(101)), 10_000));
        // After the delete, the lookup for 102 returns nothing while 101 still returns a result,
        // so the delete reaches only the chosen conversation.
        assertNull(io(() -> dao.findById(102)));
        assertNotNull(io(() -> dao.findById(101)));

        // with the last one deleted, the empty view shows
        StartHost.run(1000);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        StartHost.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertTrue(StartHost.runUntil(() -> adapter.getData().isEmpty(), 10_000));
        StartHost.run(200);
        // The placeholder is searched inside the list view, so it must be attached there once the
        // adapter holds no data.
        assertNotNull(list.findViewById(R.id.ph_view_1));
    }
}
