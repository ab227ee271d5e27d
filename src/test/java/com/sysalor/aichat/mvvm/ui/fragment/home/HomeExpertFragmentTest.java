/*
 * Loads the server's experts into HomeActivity through StartHost.homeWithServerExperts, then adds
 * HomeExpertFragment to a bare FragmentActivity. The list's first row is compared with the first
 * expert held by home's HomeViewModel. The test checks two tabs with titles p657 and p648, with
 * the second selected. It checks that the first row shows the first expert's name, with id 101. It
 * also checks that tapping that row starts ChatActivity with that expert under intent_expert.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.android.material.tabs.TabLayout;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J08: the expert tabs. No screen of the app hosts HomeExpertFragment; here a plain activity adds
 * it as a host would, after the home screen cached the server's experts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeExpertFragmentTest extends ServerTest {
    /**
     * Reads tv_title inside the tab's custom view; it throws if the index is out of range or the
     * tab has no custom view.
     */
    private static String title(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tabsOpenOnTheExpertListAndATapOpensTheChat() throws Exception {
        StartHost.online(StartHost.app());
        ActivityController<HomeActivity> home = StartHost.homeWithServerExperts();
        // Taken from home's ViewModelStore, so it is the same instance home filled with the
        // server's experts.
        HomeViewModel homeModel = new ViewModelProvider(home.get()).get(HomeViewModel.class);

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so it applies when the activity is created and the
        // fragment inflates its views.
        host.get().setTheme(R.style.Theme_App);
        host.setup();
        // commitNow adds the fragment synchronously, so its views exist before the 1000 ms run.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeExpertFragment()).commitNow();
        StartHost.run(1000);

        TabLayout tabs = host.get().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(host.get().getString(com.sysalor.common.R.string.p657), title(tabs, 0));
        assertEquals(host.get().getString(com.sysalor.common.R.string.p648), title(tabs, 1));
        // Position 1 is selected, so the fragment opens on the expert list rather than the first
        // tab.
        assertEquals(1, tabs.getSelectedTabPosition());

        RecyclerView list = host.get().findViewById(R.id.rv_expert_list);
        // Polled until the adapter is set and row 0 is bound, since
        // findViewHolderForAdapterPosition returns null before that.
        assertTrue(StartHost.runUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null, 10_000));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        ExpertBean first = homeModel.getExperts().getValue().get(0);
        assertEquals(101, first.getId());
        assertEquals(first.getName(), name.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartHost.run(500);
        // The chat is started from the host activity, so its shadow's queue holds the intent.
        Intent chat = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(101, ((ExpertBean) chat.getSerializableExtra("intent_expert")).getId());
    }
}
