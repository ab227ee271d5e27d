package com.sysalor.aiservice.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sysalor.aichat.init.SdkAiService;
import com.sysalor.aichat.init.SdkCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.sysalor.aichat.ServerTest;

/** ChatService.translate against the stand-in server (which hands the text to apertium). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslateTest extends ServerTest {
    @Test
    public void englishSentenceComesBackInSpanish() throws Exception {
        // as App.onCreate does for the AI service: the common base, then the AI service library
        Application app = RuntimeEnvironment.getApplication();
        new SdkCommon().initSdk(app);
        new SdkAiService().initSdk(app);
        String text = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                ChatService.INSTANCE.translate("Good morning, my friend.", "en", "es", false, cont));
        assertEquals("Buenos días, mi amigo.", text);
    }
}
