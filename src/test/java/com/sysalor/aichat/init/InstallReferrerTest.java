package com.sysalor.aichat.init;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.sysalor.common.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The install referrer: how its key/value string is read and what the listener stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerTest {
    @Before
    public void initPrefs() {
        new SdkCommon().initSdk(RuntimeEnvironment.getApplication());
    }

    private static String value(String referrer, String key) {
        // adTracking splits the referrer on "&" and "=" into alternating keys and values
        return SdkInstallReferrer.findValue(new SdkInstallReferrer(), referrer.split("[&=]"), key);
    }

    @Test
    public void valuesAreFoundByKeyAndDecoded() {
        String referrer = "utm_source=a%20b&utm_medium=cpc&gclid=x%2By&utm%5Fterm=t";
        assertEquals("a b", value(referrer, "utm_source"));
        assertEquals("cpc", value(referrer, "utm_medium"));
        assertEquals("x+y", value(referrer, "gclid"));
        assertEquals("t", value(referrer, "utm_term"));
        assertEquals("", value(referrer, "utm_campaign"));
        // a key in the last slot has no value
        assertEquals("", value("utm_source=a&gclid", "gclid"));
        assertEquals("", value(referrer, ""));
        // a stray percent sign cannot be decoded: no value, and no crash
        assertEquals("", value("utm_source=50%&gclid=g", "utm_source"));
    }

    /** The referrer client as connected, answering the given referrer. */
    static final class Client extends v2.b_2 {
        private final String referrer;

        Client(String referrer) {
            super(RuntimeEnvironment.getApplication());
            this.referrer = referrer;
            this.a = 2;
        }

        @Override
        public Details a() {
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", referrer);
            return new Details(bundle);
        }
    }

    private static String storedIdAfter(String referrer) throws InterruptedException {
        SPUtil.setSP("sp_referrer_id", "unset");
        Client client = new Client(referrer);
        new InstallReferrerListener(client, new SdkInstallReferrer()).a(0);
        assertEquals("the listener closes the client", 3, client.a);
        // the id is stored by a coroutine of its own
        for (int i = 0; i < 100 && "unset".equals(SPUtil.getSP("sp_referrer_id", "")); i++) {
            Thread.sleep(50);
        }
        return SPUtil.getSP("sp_referrer_id", "");
    }

    @Test
    public void organicReferrerStoresNoInvitersId() throws Exception {
        assertEquals("", storedIdAfter("utm_source=google-play&utm_medium=organic"));
    }
}
