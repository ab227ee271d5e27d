/*
 * Tests the free plan from end to end against the test server: a new user's plan with the server's
 * count, chat messages that each use one on the device and on the server, the upsell when none are
 * left, day and week windows, the reset of expired plans, and uses recorded while the server was
 * out of reach. Suspend repository calls run on one IO thread inside runBlocking, while the test
 * thread keeps the paused main looper going through StartHost.runUntil. Each test begins with
 * freshApp, which points the app at the server, brings it online and clears the stored plan. The
 * server's copy of the plan is read from its state, keyed by the app's user id.
 */
package com.sysalor.aichat.mvvm.model.repositorys.freeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.gson.JsonObject;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy;
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;
import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.common.util.AppUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** J19: the free plan from the server, counted on the device and on the server, and its rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FreePlanTest extends ServerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * One thread, so the submitted suspend calls and database reads run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    @AfterClass
    public static void stopIo() {
        // Stops the IO thread once every test in the class has run.
        IO.shutdownNow();
    }

    /**
     * Runs a suspend call off the main thread (it may switch to Dispatchers.Main, the paused main
     * looper, which is run meanwhile) and returns its result.
     */
    @SuppressWarnings("unchecked")
    private static Object await(Function1<Continuation<Object>, Object> call) throws Exception {
        // The double cast adapts runBlocking's continuation to the Continuation<Object> that the
        // call expects.
        Future<Object> done = IO.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> call.invoke((Continuation<Object>) (Continuation<?>) cont)));
        // runUntil keeps the main looper running until the future is done or 20 s have passed, so
        // get() then returns at once and rethrows any failure of the call wrapped in
        // ExecutionException.
        assertTrue("suspend call did not end", StartHost.runUntil(done::isDone, 20_000));
        return done.get();
    }

    private static FreePlanRepository repo() {
        return FreePlanRepository.Companion.getInstance();
    }

    private static LocalFreePlanInfo local() throws Exception {
        // The stored plan, cast from await's Object result.
        return (LocalFreePlanInfo) await(c -> repo().getLocalFreePlanInfo(c));
    }

    private static void store(LocalFreePlanInfo plan) throws Exception {
        // Writes an edited plan back through the DAO, so that the next updateFreePlan reads its
        // changed fields.
        await(c -> repo().getDao().insertPlan(plan, c));
    }

    private static JsonObject onServer() {
        // The server keeps plans keyed by user id; Gson returns null when that user has no plan
        // yet, which the polling conditions rely on.
        return server.state().getAsJsonObject("freePlan").getAsJsonObject(AppUtil.getUserId());
    }

    /** The app with no local plan yet (the database outlives one test's Application). */
    private static void freshApp() throws Exception {
        // Set before the app goes online, so its requests reach this test server; this also undoes
        // a test that pointed the app at a closed port.
        System.setProperty("aichat.server", server.baseUrl());
        StartHost.online(StartHost.app());
        assertTrue("start not settled", StartHost.startSettled(20_000));
        // Waits for the clear to finish, so no earlier test's plan is found.
        IO.submit(() -> repo().getDao().clear()).get();
    }

    @Test
    public void newUserGetsTheServersCountEachChatMessageUsesOneAndNoneLeftGoesToTheUpsell() throws Exception {
        freshApp();
        // home's start asks the key-info config for the strategy (5 a day) and makes the plan on the server
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A plan is ready only when the server has made it and the device has stored it; the
        // condition polls both for up to 30 s.
        assertTrue("no plan made", StartHost.runUntil(() -> onServer() != null && localOrNull() != null, 30_000));
        LocalFreePlanInfo plan = local();
        // The free count of 5 comes from the strategy, and with nothing used yet all 5 are
        // available.
        assertEquals(5, plan.getFreeCount());
        assertEquals(5, plan.availableCount());
        // imgNumber is the server's use counter, so 0 here means no use has been counted yet.
        assertEquals(0, onServer().get("imgNumber").getAsInt());

        // The view model of the running home screen, whose experts list fills in asynchronously.
        HomeViewModel homeModel = new ViewModelProvider(home.get()).get(HomeViewModel.class);
        // Waits until the list holds expert 101, which the chat below is opened on.
        assertTrue(StartHost.runUntil(() -> homeModel.getExperts().getValue() != null
                && homeModel.getExperts().getValue().stream().anyMatch(e -> e.getId() == 101), 30_000));
        ExpertBean expert = homeModel.getExperts().getValue().stream().filter(e -> e.getId() == 101).findFirst().get();
        Intent open = new Intent(home.get(), ChatActivity.class)
                .putExtra("intent_click_position", 100000).putExtra("intent_expert", expert);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity screen = chat.get();
        TextView left = screen.findViewById(R.id.tv_down_time);
        // The chat's label has to show z147 formatted with the 5 uses left before any message is
        // sent.
        assertTrue(StartHost.runUntil(() -> left.getText().toString().equals(screen.getString(com.sysalor.common.R.string.z147, 5)), 10_000));

        ((EditText) screen.findViewById(R.id.tv_input)).setText("What is the capital of France?");
        screen.findViewById(R.id.iv_send).performClick();
        // One send counts as one use on the server first; the local count and the label are then
        // checked separately, since each of them updates on its own.
        assertTrue("use not counted", StartHost.runUntil(() -> onServer().get("imgNumber").getAsInt() == 1, 30_000));
        assertTrue(StartHost.runUntil(() -> localOrNull().getUseCount() == 1, 10_000));
        // Available is the free count minus the uses: 5 − 1 = 4.
        assertEquals(4, local().availableCount());
        assertTrue(StartHost.runUntil(() -> left.getText().toString().equals(screen.getString(com.sysalor.common.R.string.z147, 4)), 10_000));

        // the other four used as the chat uses them
        for (int i = 0; i < 4; i++) {
            // Four more uses through the repository, as the chat makes them: the server's count
            // reaches 1 + 4 = 5 and 0 are left.
            await(c -> repo().consumeFreeTimes(c));
        }
        assertEquals(5, onServer().get("imgNumber").getAsInt());
        assertEquals(0, local().availableCount());
        // the chat tells when they come back: a day's window, about 24 hours from now
        String resets = screen.getString(com.sysalor.common.R.string.lz213, screen.getString(com.sysalor.common.R.string.z119, 24));
        assertTrue(left.getText().toString(), StartHost.runUntil(() -> left.getText().toString().equals(resets), 10_000));

        // none left: the send opens the upsell and nothing is sent
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // drop what the chat opened before
        }
        ((EditText) screen.findViewById(R.id.tv_input)).setText("One more question");
        // A send with no uses left.
        screen.findViewById(R.id.iv_send).performClick();
        ShadowActivity.IntentForResult[] upsell = new ShadowActivity.IntentForResult[1];
        // A one-slot array, so the lambda can keep the intent it found.
        assertTrue(StartHost.runUntil(() -> (upsell[0] = shadowOf(screen).getNextStartedActivityForResult()) != null, 10_000));
        assertEquals(VipActivity.class.getName(), upsell[0].intent.getComponent().getClassName());
        // The upsell has to carry the click position 10084 as its extra.
        assertEquals(10084, upsell[0].intent.getIntExtra("intent_click_position", 0));
        // After two more seconds of the looper, the server count is still 5 and the typed text is
        // still in the input, which shows the message was not sent.
        StartHost.run(2000);
        assertEquals(5, onServer().get("imgNumber").getAsInt());
        assertEquals("One more question", ((EditText) screen.findViewById(R.id.tv_input)).getText().toString());
    }

    /**
     * Like local(), but it blocks on the IO thread without running the looper and raises
     * AssertionError instead of a checked exception, so it can be used inside runUntil conditions.
     */
    private static LocalFreePlanInfo localOrNull() {
        try {
            return IO.submit(() -> (LocalFreePlanInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> repo().getLocalFreePlanInfo(cont))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void planWindowIsADayOrAWeekFromTheServersStart() throws Exception {
        freshApp();
        // The daily strategy (isWeek false, as checked below); the window starts at the server's
        // startTime.
        await(c -> repo().addFreeTimesForStrategy(new FreePlanStrategy(5, false, true), true, c));
        LocalFreePlanInfo daily = local();
        // The window comes from the server's start: with start s, the end is s + 86,400,000.
        long start = onServer().get("startTime").getAsLong();
        assertEquals(start, daily.getPlanStartDate());
        assertEquals(start + DAY, daily.getPlanEndDate());
        assertEquals(false, daily.isWeek());

        // A weekly strategy of 30 on the same server start: the end moves to s + 7 × DAY = s +
        // 604,800,000.
        await(c -> repo().addFreeTimesForStrategy(new FreePlanStrategy(30, true, true), false, c));
        LocalFreePlanInfo weekly = local();
        assertEquals(start + 7 * DAY, weekly.getPlanEndDate());
        assertEquals(30, weekly.getFreeCount());
        assertEquals(true, weekly.isWeek());
    }

    @Test
    public void expiredPlanIsResetOnlyWhenNoIncentiveUseIsLeft() throws Exception {
        freshApp();
        // A daily plan of 5 with two uses, so the server counts 2.
        await(c -> repo().addFreeTimesForStrategy(new FreePlanStrategy(5, false, true), true, c));
        for (int i = 0; i < 2; i++) {
            await(c -> repo().consumeFreeTimes(c));
        }
        assertEquals(2, onServer().get("imgNumber").getAsInt());

        // ended, with incentive uses left: kept as it is
        LocalFreePlanInfo plan = local();
        // An ended window, set one second in the past, that still has 3 incentive uses.
        plan.setExcitationNumber(3);
        plan.setPlanEndDate(System.currentTimeMillis() - 1000);
        store(plan);
        await(c -> repo().updateFreePlan(c));
        // With incentive uses left, the expired plan is neither reset on the server nor changed on
        // the device, down to its end date.
        assertEquals(2, onServer().get("imgNumber").getAsInt());
        assertEquals(2, local().getUseCount());
        assertEquals(plan.getPlanEndDate(), local().getPlanEndDate());

        // ended, no incentive uses left: reset on the server and a new window from its new start
        plan.setExcitationNumber(0);
        // The same expired plan again, now with no incentive uses left.
        store(plan);
        await(c -> repo().updateFreePlan(c));
        // The server's count is reset to 0, and the device's plan starts fresh with all 5
        // available.
        assertEquals(0, onServer().get("imgNumber").getAsInt());
        LocalFreePlanInfo fresh = local();
        assertEquals(0, fresh.getUseCount());
        assertEquals(5, fresh.availableCount());
        assertTrue(fresh.getPlanEndDate() > System.currentTimeMillis());
        // The new window ends one day after the server's new startTime, which lies past now.
        assertEquals(onServer().get("startTime").getAsLong() + DAY, fresh.getPlanEndDate());
    }

    @Test
    public void aUseTheServerMissedIsKeptAndUploadedWhenHomeResumes() throws Exception {
        freshApp();
        await(c -> repo().addFreeTimesForStrategy(new FreePlanStrategy(5, false, true), true, c));
        // Clears the usage records left by earlier runs, so that exactly one new record can be
        // counted.
        UsageRecordRepository records = UsageRecordRepository.Companion.getInstance();
        java.util.List<?> old = (java.util.List<?>) await(c -> records.getUsageRecords(c));
        await(c -> records.getUsageRecordDao().delete(old.toArray(new UsageRecordBean[0]), c));

        // the server out of reach for one use: counted here, kept as a usage record
        int closedPort;
        // Binds port 0 to get a free port and closes it at the end of the try block, so connecting
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only this one use sees the closed port; the server address is restored right after it.
        System.setProperty("aichat.server", "http://127.0.0.1:" + closedPort);
        await(c -> repo().consumeFreeTimes(c));
        System.setProperty("aichat.server", server.baseUrl());
        // The use is counted on the device even though the server missed it, and one usage record
        // keeps it for upload.
        assertEquals(1, local().getUseCount());
        assertEquals(0, onServer().get("imgNumber").getAsInt());
        assertEquals(1, ((java.util.List<?>) await(c -> records.getUsageRecords(c))).size());

        // home's resume uploads it
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Home's resume sends the kept use, and the server's count rises to 1.
        assertTrue("not uploaded", StartHost.runUntil(() -> onServer().get("imgNumber").getAsInt() == 1, 20_000));
        // After the upload the record is removed; await runs inside the condition, and its checked
        // exception is turned into AssertionError.
        assertTrue(StartHost.runUntil(() -> {
            try {
                return ((java.util.List<?>) await(c -> records.getUsageRecords(c))).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000));
    }
}
