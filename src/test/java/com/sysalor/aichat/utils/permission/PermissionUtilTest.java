/*
 * Drives the gallery screen's camera button under Robolectric through a user's answers to the
 * camera permission prompt, then checks which dialog shows or which screen opens. gallery
 * registers an app that handles the image-capture intent and builds the screen. tap presses a
 * button after waiting out the repeat-tap window. answer finds the permission prompt the screen
 * started and hands a granted or denied result back to it. openedUntilCamera collects started
 * intents until the capture intent appears. Each test calls them in that order: build, tap,
 * answer, then inspect dialogs and started activities.
 */
package com.sysalor.aichat.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The gallery's camera button asks for the camera permission through PermissionUtil: granted
 * opens the camera, refused shows the explaining dialog, refused for good offers the settings.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PermissionUtilTest extends ServerTest {
    /**
     * Action of the intent that Activity.requestPermissions starts; answer uses it to pick the
     * prompt out of everything the screen has started.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static GalleryActivity gallery(Application app) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Adds an activity that resolves ACTION_IMAGE_CAPTURE to the shadow package manager, so
        // the capture intent has a handler when the screen starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        return Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)).setup().get();
    }

    /** The user's tap; the gallery drops a second tap on the same button within 500 ms. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // Waiting 600 ms, past the 500 ms window, keeps two taps in one test from being dropped as
        // a repeat.
        Thread.sleep(600);
        activity.findViewById(id).performClick();
        StartHost.run(300);
    }

    /** The user's answer in the system's permission prompt, handed back as Android does. */
    private static void answer(Application app, Activity activity, boolean grant) {
        Intent prompt = null;
        // Drains every started intent and keeps the last one that carries the prompt action, so
        // earlier intents do not hide it; the started-intent queue is empty afterwards.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (REQUEST_PERMISSIONS.equals(i.getAction())) {
                prompt = i;
            }
        }
        assertNotNull("no permission prompt", prompt);
        // The names are read from the prompt itself, so this answers whichever permissions the
        // screen asked for.
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A new int array holds zeros, and zero is PERMISSION_GRANTED, so only the deny branch has
        // to fill it.
        int[] results = new int[asked.length];
        if (grant) {
            // The shadow application's permission state changes too, so later permission checks
            // agree with the answer; this is why the test's last tap opens the camera without a
            // prompt.
            shadowOf(app).grantPermissions(asked);
        } else {
            shadowOf(app).denyPermissions(asked);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The result goes back to the prompt intent with the names and results extras, in the form
        // Android uses to return permission results to the requesting activity.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        StartHost.run(300);
    }

    /** The actions of what the screen opens, until the camera is among them (or 10 s pass). */
    private static List<String> openedUntilCamera(Activity activity) {
        List<String> opened = new ArrayList<>();
        // Polls for up to 10,000 ms, and each poll appends the action of every newly started
        // intent, so the list holds everything opened in order, not only the capture action.
        StartHost.runUntil(() -> {
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                opened.add(i.getAction());
            }
            return opened.contains(MediaStore.ACTION_IMAGE_CAPTURE);
        }, 10_000);
        // If the time runs out, the list comes back without the capture action and the caller's
        // assertion fails.
        return opened;
    }

    @Test
    public void refusedExplainsThenGrantedOpensTheCamera() throws Exception {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        GalleryActivity activity = gallery(app);
        // A true rationale flag makes the refusal an ordinary one, which leads to the explaining
        // dialog rather than the settings offer.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        tap(activity, R.id.iv_camera);
        answer(app, activity, false);
        DialogFragment explain = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RequestPermissionDialog");
        assertNotNull("no RequestPermissionDialog", explain);
        assertEquals(activity.getString(com.sysalor.common.R.string.a099),
                ((android.widget.TextView) explain.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // Nothing else was started after the refusal: answer drained the prompt, and no capture
        // intent followed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // allow on the dialog asks again; the user grants, the camera opens
        explain.getDialog().findViewById(R.id.tv_allow).performClick();
        StartHost.run(300);
        answer(app, activity, true);
        assertTrue(openedUntilCamera(activity).contains(MediaStore.ACTION_IMAGE_CAPTURE));
        // Granting the permission also dismisses the explaining dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RequestPermissionDialog"));

        // held already: the camera opens without asking
        tap(activity, R.id.iv_camera);
        // A list holding only the capture action shows that the second tap started no permission
        // prompt.
        assertEquals(Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE), openedUntilCamera(activity));
    }

    @Test
    public void refusedForGoodOffersTheSettings() throws Exception {
        Application app = StartHost.app();
        StartHost.sessionsService(app);
        GalleryActivity activity = gallery(app);
        // A false rationale flag after a refusal is how Android marks a permanent refusal, which
        // sends the flow to the settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);

        tap(activity, R.id.iv_camera);
        answer(app, activity, false);
        DialogFragment settings = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppSettingDialog");
        assertNotNull("no AppSettingDialog", settings);
        settings.getDialog().findViewById(com.sysalor.router.R.id.tv_sure).performClick();
        StartHost.run(300);
        // The app details settings page must be started for a result, with the app's own package
        // as its data and request code 2000.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", open.intent.getAction());
        assertEquals("package:" + app.getPackageName(), open.intent.getDataString());
        assertEquals(2000, open.requestCode);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AppSettingDialog"));
    }
}
