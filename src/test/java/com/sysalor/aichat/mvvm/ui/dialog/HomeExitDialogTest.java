package com.sysalor.aichat.mvvm.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/** Back on the home screen asks before leaving: cancel stays, sure leaves. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeExitDialogTest extends ServerTest {
    private static DialogFragment backPressed(HomeActivity home) {
        home.onBackPressed();
        StartHost.run(500);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("HomeExitDialog");
        assertNotNull("no exit dialog", dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void cancelStaysSureLeaves() throws Exception {
        // the home screen as the splash opens it
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        StartHost.run(1000);

        DialogFragment dialog = backPressed(home);
        dialog.getDialog().findViewById(R.id.btn_cancel).performClick();
        StartHost.run(500);
        assertFalse(dialog.isAdded());
        assertFalse(home.isFinishing());

        dialog = backPressed(home);
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();
        StartHost.run(500);
        assertTrue(home.isFinishing());
    }
}
