package com.sysalor.aichat;

import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command: the host's part of starting the app. Starts the stand-in server, has
 * Robolectric (the Android host here) create the Application from the manifest and launch the
 * launcher activity, runs the main looper until the home screen shows, prints the texts on it and
 * writes a picture of it to target/home.png.
 */
public final class HostMain {
    public static void main(String[] args) {
        StubServer server = StubServer.start(0);
        System.setProperty("aichat.server", server.baseUrl());
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric runs its Android inside a JUnit runner; this is the one run of it. */
    @RunWith(RobolectricTestRunner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            ActivityController<HomeActivity> home = StartHost.toHome(StartHost.launch(), 180_000);
            StartHost.run(5000);
            android.view.View root = home.get().getWindow().getDecorView();
            System.out.println("home screen texts:");
            for (String text : StartHost.texts(root)) {
                System.out.println("  " + text);
            }
            File png = new File("target/home.png");
            StartHost.png(root, png);
            System.out.println("picture: " + png.getAbsolutePath());
        }
    }
}
