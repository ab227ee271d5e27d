/*
 * Drives ChatActivity under Robolectric against a StubServer whose base URL each test puts in the
 * aichat.server system property. The chat is opened the way the home screen opens it:
 * ChatActivity.Companion.start records an Intent, and the chat is then built from that Intent.
 * Helpers read the chat adapter's rows and lay out the RecyclerView to reach a row's views.
 * sendText waits for a running count of replies, and StartHost.run and runUntil advance the looper
 * while the tests wait. The tests cover a recorded voice message, export to three formats,
 * per-expert theme music, the rating prompt after the third reply, a MyRatingBar tap, and
 * refetching remote config when the network returns.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sysalor.aichat.StartHost.io;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.mvvm.model.db.AppDatabase;
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager;
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.ui.activity.vip.old.OneTimePaymentActivity;
import com.sysalor.aichat.mvvm.ui.view.MyRatingBar;
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel;
import com.sysalor.aichat.remote.AppRemoteConfigs;
import com.sysalor.aichat.utils.AudioPlayer;
import com.sysalor.aichat.utils.AudioRecorder;
import com.sysalor.common.util.SPUtil;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The chat screen's media jobs, started as the home screen starts the chat (ChatActivity.start),
 * with the stand-in server behind the aichat.server setting: a voice message (J12), the export
 * (J16), the theme music (J17), the rating prompt and its stars (J18) and the network-change handling.
 * Robolectric has no microphone, no audio decoder and no PDF engine: the
 * tests stand in for the device at the recorder's output file and at the media player's knowledge
 * of a source's length (ShadowMediaPlayer.MediaInfo); the PDF export takes its error path.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatMediaJobsTest {
    private static StubServer server;

    /**
     * Holds the spoken WAV for the voice test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @AfterClass
    public static void clearServerSetting() {
        // System properties live for the whole JVM, so clearing the property here keeps later test
        // classes from reaching a server this class has already stopped.
        System.clearProperty("aichat.server");
    }

    /** Each test: a fresh stand-in server, and the app's stored messages and free plan cleared. */
    @Before
    public void startApp() throws Exception {
        // Port 0 lets the OS choose a free port, so the URL changes per test and has to be written
        // to aichat.server before the app and the chat make any network call.
        server = StubServer.start(0);
        System.setProperty("aichat.server", server.baseUrl());
        app = StartHost.app();
        StartHost.online(app);
        // Reuses ChatJobsTest's helper; the stored() checks in the voice test rely on starting
        // without earlier messages when they pick rows by fromType and status.
        ChatJobsTest.clearStore(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<MessageBean> stored() throws Exception {
        // Returns every row of the message table, read through StartHost.io.
        return io(() -> AppDatabase.getInstance(StartHost.app()).messageDao().getAll());
    }

    /** As the home screen opens a chat: ChatActivity.start from a screen, then Android starts it. */
    private ActivityController<ChatActivity> openChat(ExpertBean expert, int clickPos) {
        // A plain Activity is the caller. The shadow records the Intent that ChatActivity.start
        // builds instead of launching anything, and getNextStartedActivity pops that recorded
        // Intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.Companion.start(home, clickPos, expert);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the recorded Intent passes its extras, the click position and the expert,
        // as a real launch would. setup() then runs create, start and resume.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Gives the chat's startup work 500 ms of looper time before any test touches it.
        StartHost.run(500);
        return chat;
    }

    private static List<ChatMessageBean> rows(ChatActivity chat) {
        return chat.getChatAdapter().getData();
    }

    /**
     * Returns the first row with both values, or null when there is none; the tests poll it inside
     * runUntil until the reply shows up.
     */
    private static ChatMessageBean row(ChatActivity chat, int itemType, int status) {
        for (ChatMessageBean b : rows(chat)) {
            if (b.getItemType() == itemType && b.getMsgStatus() == status) return b;
        }
        return null;
    }

    /** The row's view on screen, after the list has laid out. */
    private static View rowView(ChatActivity chat, ChatMessageBean bean) {
        RecyclerView list = chat.getBinding().rvChat;
        // If the bean is not in the adapter, indexOf gives -1, and the assertNotNull below then
        // fails and reports that position.
        int position = rows(chat).indexOf(bean);
        list.scrollToPosition(position);
        StartHost.run(200);
        // Measuring and laying out at a fixed 480 by 800 px after the scroll attaches a view
        // holder for the position, so findViewHolderForAdapterPosition can find the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The user types a message and taps send; waits for the n-th stored reply. */
    private static void sendText(ChatActivity chat, String text, int replies) {
        chat.getBinding().tvInput.setText(text);
        chat.getBinding().ivSend.performClick();
        // replies is a running total, not a count for this call. The third sendText passes 3 and
        // waits until three rows with item type 1 and status 201 exist.
        assertTrue("no reply to " + text, StartHost.runUntil(() -> countRows(chat, 1, 201) >= replies, 30_000));
    }

    private static int countRows(ChatActivity chat, int itemType, int status) {
        int n = 0;
        for (ChatMessageBean b : rows(chat)) {
            if (b.getItemType() == itemType && b.getMsgStatus() == status) n++;
        }
        return n;
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are the current uptime, and the point is (10, 10),
        // which is inside the button.
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }

    @Test
    public void voiceMessageIsTranscribedAnsweredPlayedBackAndItsTextRevealed() throws Exception {
        File wav = new File(tmp.getRoot(), "voice.wav");
        // Needs espeak-ng on the PATH. The assertion requires exit code 0, so the test stops here
        // if no WAV was written.
        Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "what is the weather")
                .redirectErrorStream(true).start();
        assertEquals(0, espeak.waitFor());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        ChatActivity chat = openChat(ExpertsRepository.Companion.getInstance().getDefaultExpert(), 100000).get();
        // Switches input to voice; the assertion after it requires the hold-to-record button to be
        // on screen.
        chat.getBinding().ivVoice.performClick();
        assertTrue(chat.getBinding().btnRecorder.isShown());

        // hold the button: the recorder starts and the recording dialog shows
        View button = chat.getBinding().btnRecorder;
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(StartHost.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        }, 10_000));
        // Read only after the dialog shows, once the recorder has chosen its file under the app's
        // files directory.
        String path = AudioRecorder.outputPath;
        assertTrue(path, path.startsWith(app.getFilesDir().getPath() + "/AiChat/Recorder/"));
        long held = System.currentTimeMillis();
        // Keeps the button held for more than 1.6 s of wall time while the looper runs; the voice
        // row's duration is later required to be at least 1 s.
        StartHost.runUntil(() -> System.currentTimeMillis() - held > 1600, 5_000);
        // the device's microphone wrote the recorder's output file: here, the spoken WAV
        Files.copy(wav.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Releasing the button must close the recording dialog at once, before any looper time
        // passes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The long wait covers transcription and the reply; the reply row quotes the transcript,
        // so it cannot appear before transcription is done.
        assertTrue("rows " + rows(chat), StartHost.runUntil(() -> row(chat, 1, 201) != null, 60_000));
        // The sent voice message is the adapter row with item type 4 and status 102.
        ChatMessageBean voice = row(chat, 4, 102);
        assertNotNull("rows " + rows(chat), voice);
        String heard = voice.getMsgContent();
        assertFalse(heard.trim().isEmpty());
        assertEquals(path, voice.getMsgFilePath());
        assertTrue(String.valueOf(voice.getMsgDuration()), voice.getMsgDuration() >= 1f);
        String reply = row(chat, 1, 201).getMsgContent();
        // The reply quotes whatever the server transcribed, not the spoken phrase, so the check
        // ties the reply to the transcript.
        assertTrue(reply, reply.contains("You asked: \"" + heard + "\""));

        // stored: the voice message with its file and transcript, and the reply
        List<MessageBean> db = stored();
        MessageBean sent = null;
        MessageBean answer = null;
        // fromType 2 picks the user's message and status 201 picks the reply. If several rows
        // matched, the last one in getAll order would win.
        for (MessageBean m : db) {
            if (m.getFromType() == 2) sent = m;
            if (m.getMsgStatus() == 201) answer = m;
        }
        assertNotNull(sent);
        // The stored row has message type 301, although the adapter shows the same message as item
        // type 4.
        assertEquals(301, sent.getMsgType());
        assertEquals(102, sent.getMsgStatus());
        assertEquals(path, sent.getMsgFilePath());
        assertEquals(heard, sent.getMsgContent());
        assertEquals(reply, answer.getMsgContent());

        // the text stays hidden until the user taps the reveal icon
        View voiceRow = rowView(chat, voice);
        TextView text = voiceRow.findViewById(com.sysalor.router.R.id.tv_content);
        assertFalse(text.isShown());
        voiceRow.findViewById(R.id.iv_send_trans).performClick();
        assertTrue(StartHost.runUntil(() -> voice.getMsgTransStatus() == ChatMessageBean.MSG_TRANS_SUCCESS, 5_000));
        // rowView is called again after the status change, so the check reads the row as it is
        // bound now, not the view captured before the tap.
        TextView revealed = rowView(chat, voice).findViewById(com.sysalor.router.R.id.tv_content);
        assertTrue(revealed.isShown());
        assertEquals(heard, revealed.getText().toString());

        // play back: the device's player knows the recorded file and its length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        rowView(chat, voice).findViewById(R.id.ll_radio_content).performClick();
        assertTrue(StartHost.runUntil(voice::getMsgIsPlay, 5_000));
        assertTrue(AudioPlayer.player.isPlaying());
        // Playback ends by itself after the registered 2 s, and the row's play flag must then turn
        // false.
        assertTrue(StartHost.runUntil(() -> !voice.getMsgIsPlay(), 10_000));
    }

    @Test
    public void chatIsExportedAndTheOneTimePackOffered() throws Exception {
        ChatActivity chat = openChat(ExpertsRepository.Companion.getInstance().getDefaultExpert(), 100000).get();
        sendText(chat, "Plan a picnic for four", 1);
        String reply = row(chat, 1, 201).getMsgContent();
        // today's row, as the splash screen makes it, and fewer than 2 free messages left
        AppDataInfoManager days = AppDataInfoManager.Companion.getInstance();
        // initTodayInfo is a suspend function, so it is called through runBlocking with the
        // continuation the lambda receives.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> days.initTodayInfo(cont));
        FreePlanRepository plans = FreePlanRepository.Companion.getInstance();
        // Consumes one free use per pass until fewer than two remain. For example, with 5
        // available it runs four times (5→4→3→2→1) and leaves 1.
        while (StartHost.plan().availableCount() >= 2) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> plans.consumeFreeTimes(cont));
        }

        // the device's media store (Robolectric's numbers its files from 1): the bytes written
        // to its files are kept here
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        List<ByteArrayOutputStream> media = new ArrayList<>();
        // Ids 1 to 49 are registered ahead of the export because the ids the inserts will get are
        // not known. Streams that are never written stay empty and are dropped by size later.
        for (int id = 1; id < 50; id++) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            media.add(file);
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), file);
        }
        // The order must match the export menu's children, which is checked by tag. The assertions
        // after the loop also index this array.
        String[] types = {"pdf", "docx", "txt"};
        for (int i = 0; i < types.length; i++) {
            // more -> Export -> the format
            int shown = ShadowToast.shownToastCount();
            chat.getBinding().ivMore.performClick();
            PopupWindow more = shadowOf(app).getLatestPopupWindow();
            ((LinearLayout) more.getContentView()).getChildAt(0).performClick();
            // The export choice opens a second popup, so getLatestPopupWindow now returns the
            // format list.
            LinearLayout items = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(types[i], items.getChildAt(i).getTag());
            items.getChildAt(i).performClick();
            if (i == 0) {
                // PDF needs Android's native PDF engine, which Robolectric lacks: the failure is shown
                assertTrue(StartHost.runUntil(() -> ShadowToast.shownToastCount() > shown, 20_000));
                // A failure toast must not name a .pdf file, while the success toasts below are
                // recognised by their suffix.
                assertFalse(toastText(), toastText().endsWith(".pdf"));
                continue;
            }
            String suffix = "." + types[i];
            assertTrue("export " + types[i], StartHost.runUntil(() -> toastText().endsWith(suffix), 20_000));
            // Success toasts name a path under /Download/CHATJOY/, the same folder as the
            // RELATIVE_PATH in the media store inserts checked below.
            assertTrue(toastText(), toastText().contains("/Download/CHATJOY/"));
            // the first export of the day offers the one-time pack
            StartHost.run(500);
            // Only the docx export (i == 1) must start OneTimePaymentActivity. The txt export
            // after it must not, and the failed PDF never reaches this line.
            assertEquals(i == 1, StartHost.nextStarted(chat, OneTimePaymentActivity.class) != null);
        }

        List<ContentValues> inserts = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            // Only inserts into the external Files collection count. The failed PDF adds none,
            // which leaves two: docx, then txt.
            if (MediaStore.Files.getContentUri("external").equals(insert.getUri())) inserts.add(insert.getContentValues());
        }
        assertEquals(2, inserts.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("Download/CHATJOY", inserts.get(i).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            // i + 1 skips the PDF entry in types.
            assertTrue(inserts.get(i).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith("." + types[i + 1]));
        }
        List<byte[]> written = new ArrayList<>();
        for (ByteArrayOutputStream file : media) {
            // Non-empty streams keep the order of their ids, so the docx bytes come before the txt
            // bytes.
            if (file.size() > 0) written.add(file.toByteArray());
        }
        assertEquals(2, written.size());
        String you = app.getString(com.sysalor.common.R.string.p698);
        // The first 20 characters of the trimmed reply identify it in both exports; a reply
        // shorter than that would throw here.
        String start = reply.trim().substring(0, 20);
        // Apache POI parses the written bytes, and the whole chat is expected in the first
        // paragraph.
        try (XWPFDocument docx = new XWPFDocument(new ByteArrayInputStream(written.get(0)))) {
            String text = docx.getParagraphs().get(0).getText();
            assertTrue(text, text.contains(you + " ") && text.contains("Plan a picnic for four") && text.contains(start));
        }
        String txt = new String(written.get(1), StandardCharsets.UTF_8);
        // each message: "<who> <date time>", then its text
        assertTrue(txt, txt.matches("(?s).*\n" + you + " \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M\nPlan a picnic for four\n.*"));
        assertTrue(txt, txt.contains(start));
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns an empty string when there is no toast or no view, so the endsWith checks inside
        // runUntil stay false instead of throwing.
        if (toast == null || toast.getView() == null) return "";
        return String.join(" ", StartHost.texts(toast.getView()));
    }

    /** The server's experts as the home screen gets them. */
    private static ExpertBean serverExpertWithMusic() {
        HomeViewModel home = new HomeViewModel();
        // Calls fetchHomeConfig directly and polls the experts LiveData until an expert with a
        // non-empty music URL exists; the first such expert is returned.
        home.fetchHomeConfig();
        assertTrue(StartHost.runUntil(() -> home.getExperts().getValue() != null
                && home.getExperts().getValue().stream().anyMatch(e -> !e.getMusic().isEmpty()), 20_000));
        return home.getExperts().getValue().stream().filter(e -> !e.getMusic().isEmpty()).findFirst().get();
    }

    @Test
    public void themeMusicIsSwitchedOffAndOnPerExpert() throws Exception {
        ExpertBean expert = serverExpertWithMusic();
        assertTrue(expert.getMusic(), expert.getMusic().startsWith(server.baseUrl()));
        // A 60 s length keeps the theme playing for the whole test instead of ending partway.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(expert.getMusic()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The preference is read with default true when waiting for "off" and with default false
        // when checking "on", so a missing value cannot pass either check.
        String key = "sp_theme_music_" + expert.getId();

        ActivityController<ChatActivity> first = openChat(expert, 100003);
        ChatActivity chat = first.get();
        assertTrue(chat.getBinding().ivMusic.isShown());
        assertTrue(StartHost.runUntil(() -> chat.getMediaPlayer().getPlayer().isPlaying(), 5_000));
        assertEquals(R.drawable.icon_music_open, shadowOf(chat.getBinding().ivMusic.getDrawable()).getCreatedFromResId());

        // off: the music stops, the icon shows it, and the choice is kept for this expert
        chat.getBinding().ivMusic.performClick();
        assertTrue(StartHost.runUntil(() -> !SPUtil.getSP("theme_music", key, true), 5_000));
        assertFalse(chat.getMediaPlayer().getPlayer().isPlaying());
        assertEquals(R.drawable.ic_icon_music_close, shadowOf(chat.getBinding().ivMusic.getDrawable()).getCreatedFromResId());
        // The first chat is torn down, so the second chat's silence can only come from the stored
        // preference.
        first.pause().stop().destroy();

        // the next chat with this expert stays silent until the user switches the music on
        ChatActivity again = openChat(expert, 100003).get();
        // A full second of looper time would let playback start if the stored choice were ignored.
        StartHost.run(1000);
        assertFalse(again.getMediaPlayer().getPlayer().isPlaying());
        assertEquals(R.drawable.ic_icon_music_close, shadowOf(again.getBinding().ivMusic.getDrawable()).getCreatedFromResId());
        again.getBinding().ivMusic.performClick();
        assertTrue(StartHost.runUntil(() -> again.getMediaPlayer().getPlayer().isPlaying(), 5_000));
        assertTrue(SPUtil.getSP("theme_music", key, false));
        assertEquals(R.drawable.icon_music_open, shadowOf(again.getBinding().ivMusic.getDrawable()).getCreatedFromResId());

        // the built-in expert has no music: no button
        ChatActivity plain = openChat(ExpertsRepository.Companion.getInstance().getDefaultExpert(), 100000).get();
        assertFalse(plain.getBinding().ivMusic.isShown());
    }

    @Test
    public void thirdReplyBringsTheRatingRowAndLikeOpensTheStore() throws Exception {
        ChatActivity chat = openChat(ExpertsRepository.Companion.getInstance().getDefaultExpert(), 100000).get();
        sendText(chat, "first question", 1);
        sendText(chat, "second question", 2);
        // After two replies there is no row of item type 5; it is expected only after the third
        // reply.
        assertTrue(rows(chat).stream().noneMatch(b -> b.getItemType() == 5));
        sendText(chat, "third question", 3);
        assertTrue(StartHost.runUntil(() -> rows(chat).stream().anyMatch(b -> b.getItemType() == 5), 5_000));
        ChatMessageBean prompt = rows(chat).stream().filter(b -> b.getItemType() == 5).findFirst().get();
        assertEquals(1, prompt.getCommentType());
        View promptRow = rowView(chat, prompt);
        // The title is string a275 formatted with the crop library's app_name string.
        String title = app.getString(com.sysalor.common.R.string.a275, app.getString(com.hilyfux.crop.R.string.app_name));
        assertTrue(StartHost.texts(promptRow).contains(title));

        promptRow.findViewById(R.id.iv_comment_like).performClick();
        // The like tap must store five_stars as true and remove the prompt row from the adapter.
        assertTrue(StartHost.runUntil(() -> SPUtil.getSP("five_stars", false), 5_000));
        assertTrue(rows(chat).stream().noneMatch(b -> b.getItemType() == 5));
        Intent store = null;
        long end = System.currentTimeMillis() + 5_000;
        // Pops started activities for up to 5 s and skips any whose component is not in the
        // com.android.vending package.
        while (store == null && System.currentTimeMillis() < end) {
            StartHost.run(200);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "com.android.vending".equals(next.getComponent() == null ? null : next.getComponent().getPackageName())) {
                store = next;
            }
        }
        assertNotNull("store not opened", store);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void tapOnARatingBarWithoutDragSelectionPicksTheTappedStar() {
        // Star size and drag selection come in as styled attributes, the same way they would come
        // from a layout file.
        MyRatingBar bar = new MyRatingBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mrb3StarSize, "40px")
                .addAttribute(R.attr.mrb6DragSelect, "false").build());
        // stars of 40 px with no spacing: x = 100 is on the third star
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 10f, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 10f, 0));
        // Levels count from one: 100 / 40 = 2.5 falls on the third star, so the level is 3.
        assertEquals(3, bar.getLevel());
    }

    @Test
    public void serverConfigIsFetchedAgainWhenTheNetworkComesBack() throws Exception {
        // no way to the servers when the chat opens
        int closedPort;
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("aichat.server", "http://127.0.0.1:" + closedPort);
        AppRemoteConfigs configs = AppRemoteConfigs.Companion.instanceOf();
        // Emptied so that any entries found later must come from a fetch made in this test.
        configs.getConfigMap().clear();
        ChatActivity chat = openChat(ExpertsRepository.Companion.getInstance().getDefaultExpert(), 100000).get();
        StartHost.run(2000);
        // After 2 s against the refused port, the map must still be empty.
        assertTrue(configs.getConfigMap().isEmpty());

        // the network comes back: Android tells the callbacks registered for the default network
        System.setProperty("aichat.server", server.baseUrl());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Matching on the name prefix accepts ChatActivity itself or any class nested in it,
        // anonymous ones included.
        assertTrue(shadowOf(cm).getNetworkCallbacks().stream()
                .anyMatch(c -> c.getClass().getName().startsWith(ChatActivity.class.getName())));
        // The loop iterates a copy, so it keeps working if a callback registers or unregisters
        // callbacks while it is handled.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        assertTrue(StartHost.runUntil(() -> !configs.getConfigMap().isEmpty(), 10_000));
        assertTrue(configs.getConfigMap().toString(), configs.getConfigMap().containsKey("2024_chatjoy_free_plan"));
        // The chat must still be open after the refetch.
        assertFalse(chat.isFinishing());
    }
}
