package com.sysalor.aichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import androidx.lifecycle.ViewModelProvider;

import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The host's part of a start, shared by StartTest and HostMain: Android's launcher starts the
 * manifest's launcher activity, the main looper runs (with the clock moving on), and the screens
 * the app opens are started in turn. Where a first run stops for the user (the guide's next
 * button, the upsell page), the user's tap is made: next on the guide, back on the upsell.
 */
public final class StartHost {
    static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /** A thread for the database and the app's suspending calls, which the main thread may not make. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "test-io");
        thread.setDaemon(true);
        return thread;
    });

    private StartHost() {
    }

    /** Runs the work on the test's IO thread and hands back its result. */
    public static <T> T io(Callable<T> work) throws Exception {
        return IO.submit(work).get();
    }

    /** Runs the work on the test's IO thread, to its end. */
    public static void io(Runnable work) throws Exception {
        IO.submit(work).get();
    }

    /** Runs one of the app's suspending calls to its end on the test's IO thread. */
    public static Object await(Function2<CoroutineScope, Continuation<? super Object>, Object> call) {
        try {
            return io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The free plan stored on the device. */
    public static LocalFreePlanInfo plan() {
        return (LocalFreePlanInfo) await((scope, cont) -> FreePlanRepository.Companion.getInstance().getLocalFreePlanInfo(cont));
    }

    /**
     * Creates the Application from the manifest and lets the Play Store's billing service and
     * Firebase Sessions' service resolve.
     */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(BILLING_BIND).setPackage("com.android.vending"), info);
        sessionsService(app);
        return app;
    }

    /**
     * The device online (Robolectric's default network lacks the internet capability), and a crash
     * on a background thread printed instead of ending the JVM through the app's handler.
     */
    public static void online(Application app) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }

    /**
     * Runs until the app's start-up Remote Config step (FirebaseRemoteConfigs.initialize: the
     * free-plan update, then "value_event" stored) has run, so that a test's own free-plan steps
     * don't race it.
     */
    public static boolean startSettled(long timeoutMillis) {
        return runUntil(() -> com.sysalor.common.util.SPUtil.getSP("value_event", -1f) != -1f, timeoutMillis);
    }

    /**
     * Runs until the app's own billing client (the one SdkGoogleBilling made for this Application,
     * not one left from an earlier test in the same JVM) is connected.
     */
    public static boolean billingConnected(Application app, long timeoutMillis) {
        return runUntil(() -> {
            com.sysalor.googlepay.client.GoogleBillingClient client = billing.BillingManager.INSTANCE.getBillingClient();
            return client != null && client.getContext() == app && client.getBillingClient().a();
        }, timeoutMillis);
    }

    /**
     * Gives Firebase Sessions' lifecycle service a binder, as Android would: Robolectric connects a
     * bound service it does not know with a null binder, and the Sessions client then throws on a
     * Firebase thread (where the app's crash handler finishes the current screen or ends the JVM).
     * Call before the main looper first runs after the Application is created.
     */
    public static void sessionsService(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(String.valueOf(android.os.Process.myPid())).setPackage(app.getPackageName())
                        .setClassName(app, "com.google.firebase.sessions.SessionLifecycleService"),
                new android.content.ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
                new android.os.Messenger(new android.os.Handler(Looper.getMainLooper())).getBinder());
    }

    /** Launches the manifest's launcher activity as Android's launcher does. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper for a while of the app's time, letting background threads work. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next activity of the given class that the screen started, or null; others are passed over. */
    public static Intent nextStarted(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The home screen, once its view model holds the stand-in server's experts (103 is the server's last). */
    public static ActivityController<HomeActivity> homeWithServerExperts() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeViewModel homeModel = new ViewModelProvider(home.get()).get(HomeViewModel.class);
        if (!runUntil(() -> {
            List<ExpertBean> experts = homeModel.getExperts().getValue();
            return experts != null && experts.stream().anyMatch(e -> e.getId() == 103);
        }, 30_000)) {
            throw new AssertionError("server experts on home");
        }
        return home;
    }

    /** Runs the looper until the condition holds; false when it did not within the timeout. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(100);
        }
        return true;
    }

    /**
     * Runs from the launcher activity until HomeActivity is created, starting each screen the app
     * opens and handing results back; returns HomeActivity's controller.
     */
    public static ActivityController<HomeActivity> toHome(ActivityController<? extends Activity> first, long timeoutMillis) throws Exception {
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
        stack.push(first);
        long end = System.currentTimeMillis() + timeoutMillis;
        long quiet = 0;
        while (System.currentTimeMillis() < end) {
            run(100);
            quiet += 100;
            ActivityController<? extends Activity> top = stack.peek();
            ShadowActivity.IntentForResult next = shadowOf(top.get()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(top.get()).getNextStartedActivity();
                String name = next.intent.getComponent() == null ? "" : next.intent.getComponent().getClassName();
                System.out.println("started: " + name);
                if (name.equals(HomeActivity.class.getName())) {
                    return Robolectric.buildActivity(HomeActivity.class, next.intent).setup();
                }
                if (name.isEmpty()) {
                    continue;
                }
                stack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next.intent).setup());
                started.push(next);
                quiet = 0;
                continue;
            }
            if (top.get().isFinishing() && stack.size() > 1) {
                stack.pop();
                ShadowActivity.IntentForResult request = started.pop();
                ShadowActivity finished = shadowOf(top.get());
                top.pause().stop().destroy();
                if (request.requestCode >= 0) {
                    shadowOf(stack.peek().get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                }
                quiet = 0;
                continue;
            }
            if (quiet >= 3000) {
                userStep(top.get());
                quiet = 0;
            }
        }
        throw new AssertionError("HomeActivity was not started within " + timeoutMillis + " ms; top: " + stack.peek().get());
    }

    /** The user's tap where a first run waits for one: next on the guide, else back. */
    private static void userStep(Activity top) {
        View next = top.findViewById(R.id.btn_next_guide);
        if (next != null && next.isShown()) {
            System.out.println("user: next on the guide");
            next.performClick();
        } else if (!(top instanceof SplashActivity)) {
            System.out.println("user: back on " + top.getClass().getSimpleName());
            top.onBackPressed();
        }
    }

    /** The texts of the visible TextViews under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a bitmap and writes it as a PNG. */
    public static void png(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
