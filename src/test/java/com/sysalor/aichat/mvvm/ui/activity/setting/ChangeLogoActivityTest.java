/*
 * Runs with a plain Application set by @Config, so none of the app's own start-up code runs before
 * the screen is built. The test takes ChangeLogoActivity through setup and checks the theme that
 * the manifest gives the application, and that the logo list has both an adapter and a layout
 * manager.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The build's resources and manifest reach an app screen: it opens with the app theme and its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeLogoActivityTest {

    @Test
    public void opensWithAppThemeAndLayout() {
        try (ActivityController<ChangeLogoActivity> controller =
                     Robolectric.buildActivity(ChangeLogoActivity.class).setup()) {
            ChangeLogoActivity activity = controller.get();
            // The theme is read from the application info, which comes from the manifest.
            assertEquals(R.style.Theme_App, activity.getApplicationInfo().theme);
            RecyclerView list = activity.findViewById(R.id.rv_app_logo);
            assertNotNull(list.getAdapter());
            assertNotNull(list.getLayoutManager());
        }
    }
}
