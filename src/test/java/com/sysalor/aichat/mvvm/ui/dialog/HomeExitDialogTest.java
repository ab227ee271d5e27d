/*
 * Covers two dialogs of HomeActivity, both found by tag through its fragment manager. The first
 * test opens the exit dialog with back twice: cancel must remove it and keep home running, and
 * sure must finish home. The second test seeds today's usage record through AppDataInfoManager's
 * suspend functions, which are run blocking from Java. It then checks that the rating dialog
 * appears on a new home when the count is 1, stays away after being dismissed and home resuming,
 * and does not appear when the count is 2.
 */
package com.sysalor.aichat.mvvm.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;

import entity.AppDataInfo;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;


/** The home screen's own dialogs: back asks before leaving (cancel stays, sure leaves); the rating prompt after a chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeExitDialogTest extends ServerTest {
    /**
     * Presses back, runs the main looper for 500 ms, and asserts that the fragment tagged
     * HomeExitDialog exists and its dialog is showing; callers then tap a button inside it.
     */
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
        // Cancel must remove the fragment, not just hide it, and must leave home running.
        assertFalse(dialog.isAdded());
        assertFalse(home.isFinishing());

        // A second back press opens a new dialog instance, so the reference is replaced before
        // sure is tapped.
        dialog = backPressed(home);
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();
        StartHost.run(500);
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingPromptShowsOnHomeAfterAChatExitOnItsDays() throws Exception {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        AppDataInfoManager days = AppDataInfoManager.Companion.getInstance();
        // Each suspend call gets runBlocking's continuation; initTodayInfo runs first so that the
        // exit count and getTodayData work on today's row.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.initTodayInfo(cont));
        // a chat was left, and today's count is 1
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.addExitChatCount(cont));
        AppDataInfo today = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.getTodayData(cont));
        // The count is set on the returned record and then saved, so the home built next reads a
        // count of 1.
        today.setCount(1);
        // saveAppData runs on the IO dispatcher inside runBlocking, which waits for it to finish
        // before home is built.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> {
            days.saveAppData(today);
            return Unit.INSTANCE;
        });
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        assertTrue(StartHost.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("RatingFilterDialog") != null, 5_000));
        // left, it does not come back when home resumes
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RatingFilterDialog")).dismiss();
        StartHost.run(500);
        // After the dismiss, pause and resume on the same controller must not add the prompt
        // again.
        controller.pause().resume();
        StartHost.run(1000);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("RatingFilterDialog"));

        // after the next chat exit, not on a count of 2
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.addExitChatCount(cont));
        // The same record is reused with count 2 and saved again after another chat exit.
        today.setCount(2);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> {
            days.saveAppData(today);
            return Unit.INSTANCE;
        });
        // A new home is built so the check runs as on a fresh start, reading the saved count of 2.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        StartHost.run(1000);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("RatingFilterDialog"));
    }
}
