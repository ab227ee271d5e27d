package com.sysalor.common.exception.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity;
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


/**
 * An exception on a screen's main thread is reported to Crashlytics and ends that screen, and the
 * app's main thread goes on.
 * The main looper runs on its own thread here, as on a device; the test waits for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ExceptionManagerTest extends ServerTest {
    private static boolean within(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** Runs on the main thread and hands back the result, as an instrumentation test does. */
    private static <T> T onMain(java.util.function.Supplier<T> work) {
        java.util.concurrent.atomic.AtomicReference<T> result = new java.util.concurrent.atomic.AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> result.set(work.get()));
        return result.get();
    }

    /** Whether Crashlytics keeps a non-fatal event (what recordException writes) holding the text. */
    private static boolean recorded(java.io.File dir, String text) {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
            return files.filter(java.nio.file.Files::isRegularFile).anyMatch(f -> {
                try {
                    String content = new String(java.nio.file.Files.readAllBytes(f), java.nio.charset.StandardCharsets.ISO_8859_1);
                    return content.contains("\"type\":\"error\"") && content.contains(text);
                } catch (java.io.IOException e) {
                    return false;
                }
            });
        } catch (java.io.IOException | java.io.UncheckedIOException e) {
            return false;
        }
    }

    @Test
    public void exceptionOnAScreenFinishesItAndTheAppGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartHost.sessionsService(app);
        ChangeLogoActivity screen = onMain(() -> Robolectric.buildActivity(ChangeLogoActivity.class, new Intent(app, ChangeLogoActivity.class)).setup().get());
        assertFalse(screen.isFinishing());
        // On a device Firebase's init provider starts Crashlytics (and its crash handler) before
        // App.onCreate installs the app's; here the app starts Firebase itself, later, so the app's
        // handler is installed again once Crashlytics' is in, in the device's order.
        assertTrue(within(10_000, () -> !(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionDispatcher)));
        ExceptionManager.Companion.getINSTANCE().initCrashHandler();

        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            try {
                throw new IllegalStateException("fault on the screen");
            } catch (IllegalStateException e) {
                // what Android's runtime does with an exception that leaves the main thread's loop
                // (Robolectric's looper would keep it to itself): the thread's handler gets it
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        });
        assertTrue("the screen was not finished", within(5_000, screen::isFinishing));
        // and the app reported the fault to Crashlytics, which keeps its events in the app's files until sent
        assertTrue("no Crashlytics report", within(10_000, () -> recorded(app.getFilesDir(), "fault on the screen")));

        // the main thread still runs the app: posted work runs and a new screen opens
        CountDownLatch ran = new CountDownLatch(1);
        main.post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        TextBubbleActivity next = onMain(() -> Robolectric.buildActivity(TextBubbleActivity.class, new Intent(app, TextBubbleActivity.class)).setup().get());
        assertFalse(next.isFinishing());
    }
}
