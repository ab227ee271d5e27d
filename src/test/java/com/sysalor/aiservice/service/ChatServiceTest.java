/*
 * Runs ChatService.sendMessage against the test server and checks its retry and trimming rules,
 * after setting up the common and AI-service SDKs before each test. send blocks on the suspend
 * call with runBlocking. history builds filler turns, and the trimming tests depend on their
 * lengths. The tests cover a reply composed from the request and a single retry after OTHER_ERROR.
 * They also cover trimming the oldest history on CHAT_TOO_LONG, giving up when nothing is left to
 * trim, an image link that serves a PNG, and a voice file transcribed before the chat.
 */
package com.sysalor.aiservice.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sysalor.aichat.init.SdkAiService;
import com.sysalor.aichat.init.SdkCommon;
import com.sysalor.aichat.utils.ChatTextKt;
import com.sysalor.aiservice.api.ErrorCode;
import com.sysalor.aiservice.bean.HistoryData;
import com.sysalor.aiservice.bean.RequestData;
import com.sysalor.aiservice.bean.ResponseData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.sysalor.aichat.ServerTest;

/** ChatService against the stand-in server, reached through the aichat.server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatServiceTest extends ServerTest {
    /**
     * TemporaryFolder gives each test a fresh directory, deleted afterwards; only the voice test
     * writes a file into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void initSdks() {
        // as App.onCreate does for the AI service: the common base, then the AI service library
        Application app = RuntimeEnvironment.getApplication();
        new SdkCommon().initSdk(app);
        new SdkAiService().initSdk(app);
    }

    /**
     * runBlocking runs the suspend sendMessage on the calling thread and returns its result; the
     * lambda receives the coroutine's continuation and passes it as the last argument, which is
     * how a Kotlin suspend function is called from Java.
     */
    private static ResponseData send(RequestData request, String voicePath) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                ChatService.INSTANCE.sendMessage(1, request, voicePath, false, false, "0.7", 1, cont));
    }

    private static List<HistoryData> history(int turns, int length) {
        List<HistoryData> list = new ArrayList<>();
        for (int i = 0; i < turns; i++) {
            char[] text = new char[length];
            // Turn i is filled with the letter 'a' + i, so the turns differ from one another, and
            // the first HistoryData argument is true for even i, so the turns alternate.
            Arrays.fill(text, (char) ('a' + i));
            list.add(new HistoryData(i % 2 == 0, new String(text)));
        }
        return list;
    }

    @Test
    public void replyIsComposedFromTheRequest() throws Exception {
        RequestData request = new RequestData(
                Arrays.asList(new HistoryData(true, "I land in Lisbon tomorrow"), new HistoryData(false, "Welcome!")),
                "Which museums should I visit?", "You are a travel guide. Answer briefly.");
        ResponseData reply = send(request, "");
        assertEquals(ErrorCode.SUCCESS, reply.getErrorType());
        String text = reply.getResultText();
        assertTrue(text, text.contains("Which museums should I visit?"));
        assertTrue(text, text.contains("a travel guide"));
        // The reply states how many history turns it was given, here the two in the request.
        assertTrue(text, text.contains("2 earlier messages"));
        assertTrue(text, text.contains("I land in Lisbon tomorrow"));
        // A plain text reply has no image link, so the first part of the parsed pair is empty.
        assertEquals("", ChatTextKt.extractImageLink(reply.toString()).getFirst());
    }

    @Test
    public void otherErrorIsRetriedOnceOnly() throws Exception {
        // the stand-in fails the first N jobs of a request that carries "[stub-fail N]"
        ResponseData once = send(new RequestData(new ArrayList<>(), "hello [stub-fail 1]", ""), "");
        assertEquals(ErrorCode.SUCCESS, once.getErrorType());
        assertTrue(once.getResultText(), once.getResultText().contains("hello [stub-fail 1]"));

        // With two failures, the one retry also fails, so OTHER_ERROR reaches the caller instead
        // of a reply.
        ResponseData twice = send(new RequestData(new ArrayList<>(), "hello [stub-fail 2]", ""), "");
        assertEquals(ErrorCode.OTHER_ERROR, twice.getErrorType());
    }

    @Test
    public void chatTooLongIsResentWithTheOldestHistoryTrimmed() throws Exception {
        // 8 turns of 2000 characters: the stand-in answers 429 above 12,000 characters; the first
        // trim leaves 6 turns (still too long), the second leaves 5
        ResponseData reply = send(new RequestData(history(8, 2000), "summarise our talk", ""), "");
        assertEquals(ErrorCode.SUCCESS, reply.getErrorType());
        // Worked numbers: 8 turns are 16,000 characters, 6 turns are 12,000 plus the input, which
        // is still over the limit, and 5 turns are 10,000 plus the input, which passes, so the
        // reply counts 5.
        assertTrue(reply.getResultText(), reply.getResultText().contains("5 earlier messages"));
    }

    @Test
    public void chatTooLongWithNothingLeftToTrimEndsWithThatError() throws Exception {
        // the input alone is above the stand-in's limit and three turns leave nothing to trim; the
        // send runs on a thread of its own so that endless resending fails here instead of hanging
        char[] input = new char[13000];
        Arrays.fill(input, 'x');
        // The 13,000-character input is over the 12,000 limit on its own, while the history totals
        // only 30 characters.
        RequestData request = new RequestData(history(3, 10), new String(input), "");
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            Future<ResponseData> reply = thread.submit(() -> send(request, ""));
            // get with a 30-second limit throws TimeoutException if sending never ends, so the
            // test fails instead of hanging.
            assertEquals(ErrorCode.CHAT_TOO_LONG, reply.get(30, TimeUnit.SECONDS).getErrorType());
        } finally {
            // shutdownNow interrupts a send that is still running, so the worker thread does not
            // outlive the test.
            thread.shutdownNow();
        }
    }

    @Test
    public void pictureRequestGetsAnImageLinkToAPicture() throws Exception {
        ResponseData reply = send(new RequestData(new ArrayList<>(), "Draw a picture of a red fox", ""), "");
        assertEquals(ErrorCode.SUCCESS, reply.getErrorType());
        Pair<String, String> parsed = ChatTextKt.extractImageLink(reply.toString());
        String link = parsed.getFirst();
        // The link must point at the test server's base URL and end with nologo=true.
        assertTrue(link, link.startsWith(server.baseUrl() + "/") && link.endsWith("nologo=true"));
        // The rest of the reply, the pair's second part, must keep the "(---split)" marker.
        assertTrue(parsed.getSecond(), parsed.getSecond().contains("(---split)"));
        try (InputStream in = new URL(link).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // These four bytes open the PNG file signature, so the link serves a picture and not
            // an error page.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void voiceMessageIsTranscribedAndAnswered() throws Exception {
        File wav = new File(tmp.getRoot(), "voice.wav");
        // espeak-ng must be installed on the machine; it writes the spoken phrase to the WAV file,
        // and a non-zero exit fails the next assertion.
        Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "what is the weather")
                .redirectErrorStream(true).start();
        assertEquals(0, espeak.waitFor());
        // The text input is empty, so the only input the chat can see comes from the transcript.
        RequestData request = new RequestData(new ArrayList<>(), "", "You are a weather forecaster.");
        ResponseData reply = send(request, wav.getPath());
        assertEquals(ErrorCode.SUCCESS, reply.getErrorType());
        String heard = reply.getVoiceText();
        assertFalse(heard.trim().isEmpty());
        // the transcript went on to the chat as the user's input
        assertTrue(reply.getResultText(), reply.getResultText().contains("You asked: \"" + heard + "\""));
    }
}
