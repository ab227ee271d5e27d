/*
 * Drives the chat screen end to end under Robolectric against a StubServer. Each test starts a new
 * server, puts its URL in the "aichat.server" property and empties the shared database. It then
 * opens ChatActivity through ChatActivity.Companion.start with an expert taken from the home
 * config, and types, taps or long-presses views. StartHost.runUntil advances the app until the
 * expected adapter row, screen text, toast or stored row appears. Uncaught thread and RxJava
 * errors go into UNCAUGHT, minus the known Robolectric, Firebase-session and package-manager
 * faults, and stopServer fails the test if any remain.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sysalor.aichat.StartHost.io;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.db.AppDatabase;
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;
import com.sysalor.common.constans.IntentKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import io.reactivex.plugins.RxJavaPlugins;
import kotlinx.coroutines.BuildersKt;
import stubserver.StubServer;

/**
 * The chat screen's jobs, opened as the home screen opens it (ChatActivity.start with an expert of
 * the home config), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatJobsTest {
    /**
     * Background threads add to this list while the test thread reads it, which is why it is
     * copy-on-write. It is static so the lambda handlers set in openChat can reach it.
     */
    private static final List<Throwable> UNCAUGHT = new CopyOnWriteArrayList<>();
    private static StubServer server;

    // a new server for each test: the free plan it keeps per user must not carry over
    @Before
    public void startServer() throws Exception {
        // No fixed port is used here. The address is always read back through baseUrl().
        server = StubServer.start(0);
        // Set before the app is fetched and before openChat builds the screen, so the screen
        // created in the test sees this test's server URL.
        System.setProperty("aichat.server", server.baseUrl());
        // StartHost.app() is called here first in each test, so the wipe runs on the same app that
        // later tests reach through RuntimeEnvironment.getApplication().
        clearStore(StartHost.app());
    }

    /** The database object outlives each test's app: each test starts with no messages and no free plan. */
    static void clearStore(Application app) throws Exception {
        // Both deletes run inside one io call, and io hands back results synchronously (stored
        // depends on this), so the table is empty before any test body runs.
        io(() -> {
            AppDatabase.getInstance(app).messageDao().deleteAll();
            // Without this, a plan left over from another test could change how many free messages
            // the user has before the upsell test uses them up.
            AppDatabase.getInstance(app).localFreePlanDao().clear();
        });
    }

    /**
     * Cleanup comes before the assertion, so a recorded error still leaves the property and RxJava
     * handler reset for the next test.
     */
    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("aichat.server");
        // Passing null restores RxJava's default error handling, so errors in later test classes
        // are not routed into this class's list.
        RxJavaPlugins.setErrorHandler(null);
        assertTrue("uncaught " + UNCAUGHT, UNCAUGHT.isEmpty());
    }

    /** The home config's expert of this id, as the home screen holds it. */
    static ExpertBean homeExpert(int id) {
        // Built directly instead of through HomeActivity: only its fetched expert list is needed,
        // loaded from this test's server.
        HomeViewModel home = new HomeViewModel();
        home.fetchHomeConfig();
        // Polls for up to 20 s until the LiveData holds a list. Until then getValue() is null and
        // the loop below would throw.
        assertTrue(StartHost.runUntil(() -> home.getExperts().getValue() != null, 20_000));
        for (ExpertBean expert : home.getExperts().getValue()) {
            if (expert.getId() == id) return expert;
        }
        // Reached when the config has no expert with that id, so the test fails with the id named
        // instead of a null pointer later.
        throw new AssertionError("no expert " + id + " in the home config");
    }

    /** Opens the chat with the expert as the home screen does. */
    static ActivityController<ChatActivity> openChat(int expertId) throws Exception {
        // the app of startServer, whose billing service is registered there: registering it again
        // would race the app's start-up billing connection (see uncaught)
        Application app = RuntimeEnvironment.getApplication();
        // withoutNetworkTheMessageGetsTheErrorRow clears the active network only after this
        // returns, so the screen itself opens with the network up.
        StartHost.online(app);
        // a crash in a coroutine or on another thread fails the test instead of ending the JVM or
        // closing the screen through the app's handler; let pass: Firebase's session service,
        // which Robolectric cannot bind, and faults raised inside Robolectric itself (its shadows
        // need a newer Guava than the app's)
        UNCAUGHT.clear();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught(e));
        // so does an RxJava error, which the app hands to the screen shown, closing it
        RxJavaPlugins.setErrorHandler(ChatJobsTest::uncaught);
        // The expert object comes from the same config path the home screen uses, so the chat gets
        // the fields it would get on a device.
        ExpertBean expert = homeExpert(expertId);
        // A plain Activity serves only as the context that start() launches from. Its recorded
        // starts are read back below.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.Companion.start(home, 100000, expert);
        // The first started intent is the one the chat is built from. start() passes 100000 and
        // the expert as given.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Each call removes one recorded entry, so this empty loop drains the for-result queue.
        // Otherwise the upsell test's getNextStartedActivityForResult on the chat could not be
        // told apart from a leftover.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the same start, as Robolectric records it twice
        }
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume. The following run(500) lets
        // its first load of stored messages reach the list.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        StartHost.run(500);
        return chat;
    }

    static void uncaught(Throwable e) {
        // Printed even when filtered out below, so ignored faults still show in the test output.
        e.printStackTrace(System.out);
        // Only the top stack frame is checked, so a fault raised inside Robolectric's own classes
        // passes, while an app fault that merely calls into Robolectric is still recorded.
        boolean inRobolectric = e.getStackTrace().length > 0 && e.getStackTrace()[0].getClassName().startsWith("org.robolectric.");
        // let pass too: the app's start-up billing connection (SdkGoogleBilling, on a Default
        // coroutine) querying Robolectric's package manager while StartHost.app() adds the Play
        // billing service to the same unsynchronized list on the test thread; a device's package
        // manager cannot throw this, and no chat job uses billing
        String trace = Log.getStackTraceString(e);
        // Both conditions must hold: the exception type and a ShadowPackageManager frame somewhere
        // in the trace.
        boolean packageManagerRace = e instanceof ConcurrentModificationException
                && trace.contains("org.robolectric.shadows.ShadowPackageManager");
        // An error is recorded only when none of the three filters match. For example, a
        // NullPointerException thrown in app code lands in UNCAUGHT and fails the test in
        // stopServer.
        if (!inRobolectric && !packageManagerRace && !trace.contains("com.google.firebase.sessions")) UNCAUGHT.add(e);
    }

    /**
     * Returns at once without waiting for the reply. Callers follow with runUntil or run to let
     * the send finish.
     */
    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.tv_input)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
    }

    /** The expert's rows of the message table, oldest first. */
    static List<MessageBean> stored(int expertId) throws Exception {
        // Reads the expert's rows with Long.MAX_VALUE and 100 as passed (tests store at most 30).
        // The result is copied so it can be re-sorted here.
        List<MessageBean> rows = new ArrayList<>(io(() -> AppDatabase.getInstance(StartHost.app()).messageDao()
                .getMessagesBefore(expertId, Long.MAX_VALUE, 100, 0)));
        // Sorted by timestamp so index 0 is the oldest row whatever order the DAO returns them in.
        // Tests index into the list directly.
        rows.sort(Comparator.comparingLong(MessageBean::getTimeStamp));
        return rows;
    }

    static List<ChatMessageBean> rows(ChatActivity chat) {
        // A snapshot copy, so later adapter updates made while the test keeps polling do not
        // change a list being iterated.
        return new ArrayList<>(chat.getChatAdapter().getData());
    }

    /**
     * An empty part matches every row of that item type, so hasRow(chat, 1, "") asks whether any
     * row of type 1 exists.
     */
    static boolean hasRow(ChatActivity chat, int itemType, String part) {
        for (ChatMessageBean row : rows(chat)) {
            if (row.getItemType() == itemType && row.getMsgContent().contains(part)) return true;
        }
        return false;
    }

    static View root(ChatActivity chat) {
        // The screen's own window only: popups and bottom sheets live in other windows and are
        // searched by menu and sheetButton instead.
        return chat.getWindow().getDecorView();
    }

    /**
     * Checks what is laid out and visible as text, unlike hasRow, which checks the adapter data.
     * The tests use both so data and display agree.
     */
    static boolean shows(ChatActivity chat, String part) {
        for (String text : StartHost.texts(root(chat))) {
            if (text.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void typedMessageGetsTheServersReplyShownAndStored() throws Exception {
        ChatActivity chat = openChat(101).get();
        String typed = "Which museums in Lisbon open on Mondays?";
        type(chat, typed);
        // Built to match the start of the echo reply the StubServer returns for this text.
        String reply = "You asked: \"" + typed + "\". As a travel guide";
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 1, reply), 20_000));
        assertTrue(StartHost.runUntil(() -> shows(chat, reply), 5_000));
        assertTrue(shows(chat, typed));
        // The typed message is the list's first row. Its item type is checked as 0.
        assertEquals(0, rows(chat).get(0).getItemType());

        List<MessageBean> table = stored(101);
        // Exactly two stored rows: the sent message and the reply, sorted so the message comes
        // first.
        assertEquals(2, table.size());
        MessageBean sent = table.get(0);
        MessageBean answer = table.get(1);
        assertEquals(typed, sent.getMsgContent());
        assertEquals(102, sent.getMsgStatus());
        assertTrue(answer.getMsgContent(), answer.getMsgContent().startsWith(reply));
        assertEquals(201, answer.getMsgStatus());
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.tv_input)).getText().toString());
    }

    @Test
    public void withoutNetworkTheMessageGetsTheErrorRow() throws Exception {
        ChatActivity chat = openChat(101).get();
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared after the screen opened, so only the send sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(chat, "Is the tram running tonight?");
        String noNet = chat.getString(com.sysalor.common.R.string.p265);
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 3, noNet), 10_000));
        assertTrue(StartHost.runUntil(() -> shows(chat, noNet), 5_000));
        List<MessageBean> table = stored(101);
        // Only the user's message is stored, with status 105. No reply row is added, as the next
        // assertion checks.
        assertEquals(1, table.size());
        assertEquals(105, table.get(0).getMsgStatus());
        assertFalse(hasRow(chat, 1, ""));
    }

    @Test
    public void userWithoutFreeMessagesSendsNothingAndReachesTheUpsell() throws Exception {
        ChatActivity chat = openChat(101).get();
        // the user has used up the day's free messages
        FreePlanRepository plans = FreePlanRepository.Companion.getInstance();
        // The plan is refreshed first so that availableCount below reads a current plan rather
        // than none.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> plans.updateFreePlan(cont));
        // Consumes one free message per pass until none are left. The cap of 20 stops the loop if
        // the count never reaches zero, and the assertFalse after it then fails.
        for (int i = 0; i < 20 && StartHost.plan().availableCount() > 0; i++) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> plans.consumeFreeTimes(cont));
        }
        assertFalse(StartHost.plan().availableStatus());
        // Lets the screen observe the exhausted plan before the send is tapped.
        StartHost.run(500);

        type(chat, "Plan my weekend in Porto");
        StartHost.run(1000);
        ShadowActivity.IntentForResult upsell = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("no page opened", upsell);
        assertEquals(VipActivity.class.getName(), upsell.intent.getComponent().getClassName());
        // The page is opened for a result with 10084 as its click-position extra.
        assertEquals(10084, upsell.intent.getIntExtra(IntentKeys.INTENT_CLICK_POSITION, 0));
        // Nothing is stored and no type-2 row is added, so the message is stopped before it is
        // sent.
        assertTrue(stored(101).isEmpty());
        assertFalse(hasRow(chat, 2, ""));
        // back from the page still without VIP: free messages for a rewarded ad are offered
        shadowOf(chat).receiveResult(upsell.intent, Activity.RESULT_CANCELED, null);
        StartHost.run(500);
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("FreeMessageRewardDialog"));
    }

    @Test
    public void pictureReplyIsCachedShownOpenedFullScreenAndSaved() throws Exception {
        ChatActivity chat = openChat(101).get();
        type(chat, "Draw a picture of a lighthouse at dusk");
        // The reply holds an image URL ending in "nologo=true". Polling waits up to 30 s because
        // the picture is fetched as well.
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 1, "nologo=true"), 30_000));
        // Image links point at this test's server, so their prefix is the server URL plus
        // "/image/".
        String link = server.baseUrl() + "/image/";
        MessageBean answer = stored(101).get(1);
        assertEquals(201, answer.getMsgStatus());
        // the picture was fetched in time, so the reply is stored with its link
        assertTrue(answer.getMsgContent(), answer.getMsgContent().contains("](" + link));
        // The reply is the newest row, so its index is the last one.
        int row = rows(chat).size() - 1;
        View item = itemView(chat, row);
        assertEquals(View.VISIBLE, item.findViewById(R.id.cl_content_img).getVisibility());
        assertTrue(StartHost.texts(item).toString(), StartHost.texts(item).toString().contains("Here is the picture you asked for"));

        item.findViewById(R.id.iv_content).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatReceiveImageActivity.class.getName(), full.getComponent().getClassName());
        String url = full.getStringExtra(IntentKeys.INTENT_CHAT_RECEIVE_IMG_URL);
        // The full-screen viewer gets the same server image URL the reply holds.
        assertTrue(url, url.startsWith(link) && url.endsWith("nologo=true"));

        // Registered under MediaStore.AUTHORITY, so the viewer's inserts into the media store
        // reach MediaStand.
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // MediaStand.insert returns the collection URI plus the row count, so the first insert
        // yields .../1. Registering a stream for id 1 makes the viewer's write for that row land
        // in jpeg.
        shadowOf(StartHost.app().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg);
        // Covers both the older storage permissions and READ_MEDIA_IMAGES, so the save path does
        // not stop at a permission request on any SDK level.
        shadowOf(StartHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        ChatReceiveImageActivity viewer = Robolectric.buildActivity(ChatReceiveImageActivity.class, full).setup().get();
        ImageView photo = viewer.findViewById(R.id.pv);
        // Waits for the image to load before saving, so there are bytes to write.
        assertTrue(StartHost.runUntil(() -> photo.getDrawable() != null, 10_000));
        viewer.findViewById(R.id.ib_download).performClick();
        String saved = viewer.getString(com.sysalor.common.R.string.a189);
        assertTrue(StartHost.runUntil(() -> saved.equals(lastToast()), 5_000));
        assertEquals(1, MediaStand.rows.size());
        // The inserted row records its relative path, checked here as "DCIM/ChatJoy".
        assertEquals("DCIM/ChatJoy", MediaStand.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] head = jpeg.toByteArray();
        assertTrue(head.length > 2);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the saved bytes begin as a
        // JPEG file.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    /**
     * Android's media store as a device has it (Robolectric's own refuses the "image/*" type that
     * devices accept): it keeps the inserted rows; the test takes the item's bytes.
     */
    public static class MediaStand extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test reads the rows
         * through the class.
         */
        static final List<ContentValues> rows = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            // Each registration starts with an empty list, so the single-row assertion counts only
            // this test's save.
            rows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The row id is the list size after the add: the first insert returns id 1, the second
            // id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Only insert keeps anything. query and getType return null, and delete and update report
         * no rows changed.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void failedMessageIsResent() throws Exception {
        ChatActivity chat = openChat(101).get();
        // the stand-in fails this request twice: the send and its one retry
        String typed = "Which beach near Faro is quiet? [stub-fail 2]";
        // The send and its retry both fail, so the screen ends with the failed state instead of a
        // reply.
        type(chat, typed);
        String failed = chat.getString(com.sysalor.common.R.string.p692);
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 3, failed), 20_000));
        // The failed message stays stored with status 103. Its id is kept to compare after the
        // resend.
        assertEquals(103, stored(101).get(0).getMsgStatus());
        long failedId = stored(101).get(0).getId();

        // Second-to-last row: the user's message sits just above the error row added last, and its
        // error icon is the resend control.
        View error = itemView(chat, rows(chat).size() - 2).findViewById(R.id.iv_send_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        String reply = "You asked: \"" + typed + "\"";
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 1, reply), 20_000));
        // After the resend succeeds, the failure row is gone from the list.
        assertFalse(hasRow(chat, 3, failed));
        List<MessageBean> table = stored(101);
        // Two rows, not three: the resent message is stored under a new id (checked below) and the
        // failed row is not kept alongside it.
        assertEquals(2, table.size());
        assertEquals(typed, table.get(0).getMsgContent());
        assertEquals(102, table.get(0).getMsgStatus());
        assertTrue(table.get(0).getId() != failedId);
        assertEquals(201, table.get(1).getMsgStatus());
    }

    @Test
    public void replyIsCopiedAndReported() throws Exception {
        String answer = "Take the funicular up to the castle before noon.";
        // Offsets 0 and 1000 put the question first and the answer one second later, so the answer
        // is the list's last row.
        store(101, 2, "What should I see first?", 102, 0);
        store(101, 1, answer, 201, 1000);
        ChatActivity chat = openChat(101).get();
        assertTrue(StartHost.runUntil(() -> shows(chat, answer), 5_000));
        int row = rows(chat).size() - 1;
        assertEquals(answer, rows(chat).get(row).getMsgContent());

        // A long press on the bubble opens the copy and report popup. run(300) lets it show.
        itemView(chat, row).findViewById(R.id.fl_content).performLongClick();
        StartHost.run(300);
        PopupWindow pop = shadowOf(StartHost.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.ll_pop_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String copied = chat.getString(com.sysalor.common.R.string.p714);
        // Waits up to 2 s for the copy confirmation toast.
        assertTrue(StartHost.runUntil(() -> copied.equals(lastToast()), 2_000));

        itemView(chat, row).findViewById(R.id.fl_content).performLongClick();
        StartHost.run(300);
        // The popup is opened again because the copy tap closed the earlier one.
        shadowOf(StartHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_report).performClick();
        String reported = chat.getString(com.sysalor.common.R.string.lp1252);
        assertTrue(StartHost.runUntil(() -> reported.equals(lastToast()), 10_000));
        // The server is new for each test, so exactly one report means this tap sent one request.
        assertEquals(1, server.state().get("feedbackReports").getAsInt());
    }

    @Test
    public void conversationIsClearedAndRestarted() throws Exception {
        // Two stored rows give the screen something to delete.
        store(101, 2, "Where do I buy tram tickets?", 102, 0);
        store(101, 1, "At any kiosk near the stops.", 201, 1000);
        ChatActivity chat = openChat(101).get();
        assertTrue(StartHost.runUntil(() -> hasRow(chat, 1, "kiosk"), 5_000));

        menu(chat, chat.getString(R.string.label_delete));
        sheetButton(chat.getString(R.string.label_ok)).performClick();
        // Delete empties both the list and the table, and the screen stays open.
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> rows(chat).isEmpty(), 5_000));
        assertTrue(stored(101).isEmpty());
        assertFalse(chat.isFinishing());

        // A new row is stored after the delete so the reset has something to remove. Offset 2000
        // keeps it after the earlier rows.
        store(101, 2, "And a day pass?", 102, 2000);
        menu(chat, chat.getString(R.string.label_reset));
        sheetButton(chat.getString(R.string.label_ok)).performClick();
        // For expert 101, reset empties the table, closes the chat and opens the intro page with
        // the same expert.
        assertTrue(StartHost.runUntil(chat::isFinishing, 5_000));
        assertTrue(stored(101).isEmpty());
        Intent guide = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(101, ((ExpertBean) guide.getSerializableExtra(IntentKeys.INTENT_EXPERT)).getId());

        // the default expert's chat stays open: its list starts again with the greeting
        store(5, 2, "What is a haiku?", 102, 3000);
        // Opening a second chat calls openChat again, which clears UNCAUGHT and reinstalls the
        // handlers.
        ChatActivity five = openChat(5).get();
        assertTrue(StartHost.runUntil(() -> hasRow(five, 2, "haiku"), 5_000));
        menu(five, five.getString(R.string.label_reset));
        sheetButton(five.getString(R.string.label_ok)).performClick();
        String greeting = five.getString(com.sysalor.common.R.string.p839);
        // For expert 5, reset keeps the screen and replaces the old messages with the greeting.
        assertTrue("rows " + rows(five), StartHost.runUntil(() -> hasRow(five, 1, greeting) && !hasRow(five, 2, "haiku"), 5_000));
        assertFalse(five.isFinishing());
    }

    @Test
    public void scrollingUpLoadsTheOlderMessages() throws Exception {
        // Thirty rows alternate: even i are type 2 with status 102, odd i are type 1 with status
        // 201, each one second after the last, so #29 is the newest.
        for (int i = 0; i < 30; i++) {
            store(101, i % 2 == 0 ? 2 : 1, "message #" + i + ".", i % 2 == 0 ? 102 : 201, i * 1000L);
        }
        ChatActivity chat = openChat(101).get();
        // the newest page of 20, scrolled to the bottom
        assertTrue(StartHost.runUntil(() -> shows(chat, "message #29."), 5_000));
        // The first page holds the newest 20, #10 to #29, so #8 is not loaded yet and #10 is.
        assertFalse(hasRow(chat, 2, "message #8."));
        assertTrue(hasRow(chat, 2, "message #10."));

        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // Scrolling to the top makes the screen load the older page, #0 to #9.
        list.scrollToPosition(0);
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> hasRow(chat, 2, "message #0."), 5_000));
        assertEquals("message #0.", rows(chat).get(1).getMsgContent());
        // 32 is the 30 stored messages plus two rows the screen adds itself, one of them ahead of
        // message #0 at index 0.
        assertEquals(32, rows(chat).size());
    }

    /** Taps the "more" button, then the menu item of this text. */
    static void menu(ChatActivity chat, String item) {
        // The menu opens as a popup window. run(200) lets it show before its content is searched.
        chat.findViewById(R.id.iv_more).performClick();
        StartHost.run(200);
        View content = shadowOf(StartHost.app()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        // Searches the popup's views by their displayed text, so the item is found by its string
        // and not by its id.
        content.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required. The item text is the failure message when there are none
        // or several.
        assertEquals(item, 1, found.size());
        found.get(0).performClick();
        StartHost.run(200);
    }

    /** The button of this text on the bottom sheet now shown. */
    static View sheetButton(String text) {
        // The sheet must be the latest dialog shown, so this is called right after the menu tap
        // that opened it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ArrayList<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static void store(int expertId, int fromType, String content, int status, long offset) throws Exception {
        // Rows start one minute in the past, so stored rows sort by offset: offset 1000 comes one
        // second after offset 0. Offsets up to 29,000 still precede any message sent during the
        // test.
        long t = System.currentTimeMillis() - 60_000 + offset;
        // Arguments are passed positionally to MessageBean with id 0, the expert, the time, the
        // sender type, the content and the status.
        io(() -> AppDatabase.getInstance(StartHost.app()).messageDao()
                .insertMessage(new MessageBean(0, expertId, t, fromType, content, 0, "", 0f, status)));
    }

    /** The list row's view at this adapter position, laid out. */
    static View itemView(ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // A row that is off screen has no view holder. Scrolling to it and then running 200 ms
        // lays it out before the lookup.
        list.scrollToPosition(position);
        StartHost.run(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails here, naming the row, rather than throwing a null pointer at the caller's
        // findViewById.
        assertNotNull("no view for row " + position, holder);
        return holder.itemView;
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null instead of throwing when no toast or toast view exists, so runUntil can
        // keep polling.
        if (toast == null || toast.getView() == null) return null;
        List<String> texts = StartHost.texts(toast.getView());
        // Only the first text in the toast's view is compared. Callers match it against a whole
        // string.
        return texts.isEmpty() ? null : texts.get(0);
    }

}
