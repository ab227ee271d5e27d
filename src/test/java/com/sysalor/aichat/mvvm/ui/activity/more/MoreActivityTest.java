/*
 * Opens the full expert list by sending HomeActivity a new Intent whose expert id the carousel
 * does not hold, then builds MoreActivity from the Intent that HomeActivity started. It checks the
 * lock and sale badges bound for the server's experts 101, 102 and 103 in the laid-out rows. It
 * then taps expert 102 and checks that ChatGuideActivity is started with that expert's ExpertBean
 * as a serializable extra.
 */
package com.sysalor.aichat.mvvm.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatGuideActivity;
import com.sysalor.aichat.mvvm.ui.adapter.more.MoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** J06: the full expert list, opened from the home screen, against the stand-in server's experts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreActivityTest extends ServerTest {

    @Test
    public void listsTheServersExpertsWithBadgesAndOpensTheIntroOfALockedOne() throws Exception {
        StartHost.online(StartHost.app());
        ActivityController<HomeActivity> home = StartHost.homeWithServerExperts();

        // an expert id that the carousel does not hold opens the full list
        home.newIntent(new Intent(home.get(), HomeActivity.class).putExtra("intent_expert_id", -1));
        // One-element arrays let the runUntil lambdas store the found Intent, because locals
        // captured by a lambda must be effectively final.
        Intent[] opened = new Intent[1];
        assertTrue(StartHost.runUntil(() -> (opened[0] = StartHost.nextStarted(home.get(), MoreActivity.class)) != null, 10_000));
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class, opened[0]).setup();
        RecyclerView list = more.get().findViewById(R.id.list);
        // Three laid-out children is the least the badge checks below need; rows that are not laid
        // out are simply missing from the map.
        assertTrue(StartHost.runUntil(() -> list.getAdapter() != null && list.getChildCount() >= 3, 10_000));

        MoreAdapter adapter = (MoreAdapter) list.getAdapter();
        Map<Integer, View> rows = new HashMap<>();
        // Positions with no view holder, or holding an item that is not an ExpertBean, are
        // skipped, so the map keys are the ids of visible expert rows.
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            if (holder != null && adapter.getItem(pos) instanceof ExpertBean) {
                rows.put(((ExpertBean) adapter.getItem(pos)).getId(), holder.itemView);
            }
        }
        assertTrue("rows " + rows.keySet(), rows.keySet().containsAll(Arrays.asList(101, 102, 103)));
        // 101 free: no badge; 102 locked for an in-app purchase and on sale: lock badge and sale tag;
        // 103 a VIP GPT-4 expert: badge
        assertEquals(View.GONE, rows.get(101).findViewById(R.id.ic_pro_or_lock).getVisibility());
        // Expert 101's sale tag is INVISIBLE rather than GONE, so the exact visibility constant is
        // compared.
        assertEquals(View.INVISIBLE, rows.get(101).findViewById(R.id.iv_sale).getVisibility());
        assertEquals(View.VISIBLE, rows.get(102).findViewById(R.id.ic_pro_or_lock).getVisibility());
        assertEquals(View.VISIBLE, rows.get(102).findViewById(R.id.iv_sale).getVisibility());
        assertEquals(View.VISIBLE, rows.get(103).findViewById(R.id.ic_pro_or_lock).getVisibility());

        // a tap on the locked expert opens its intro page, not the chat
        rows.get(102).performClick();
        Intent[] guide = new Intent[1];
        assertTrue(StartHost.runUntil(() -> (guide[0] = StartHost.nextStarted(more.get(), ChatGuideActivity.class)) != null, 10_000));
        ExpertBean shown = (ExpertBean) guide[0].getSerializableExtra("intent_expert");
        assertNotNull(shown);
        assertEquals(102, shown.getId());
        // The Intent carries the whole ExpertBean, so its id and lock value, -2 here, are checked
        // on the copy the intro page receives.
        assertEquals(-2, shown.getLock());
    }
}
