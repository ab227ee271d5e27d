package com.sysalor.aichat.mvvm.ui.activity.vip.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;


/** J27: the one-time message-pack page lists the packs of the one-time config with their prices; a pack bought unpaid makes no one VIP. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OneTimePaymentActivityTest extends ServerTest {
    @Test
    public void listsTheMessagePacksWithTheirPrices() {
        Application app = StartHost.app();
        assertTrue(StartHost.billingConnected(app, 20_000));
        ActivityController<OneTimePaymentActivity> page = Robolectric.buildActivity(OneTimePaymentActivity.class,
                new Intent(app, OneTimePaymentActivity.class)).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_product);
        assertTrue("packs " + StartHost.texts(list), StartHost.runUntil(
                () -> String.join(" ", StartHost.texts(list)).matches("10 .*\\$1\\.99.*30 .*\\$4\\.99.*"), 20_000));
        assertEquals(3, list.getAdapter().getItemCount());

        page.get().findViewById(R.id.cl_pay).performClick();
        StartHost.run(4000);
        assertFalse(App.getApp().isVip());
    }
}
