package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.ad.AdStrategyImpl;
import com.sysalor.aichat.mvvm.model.bean.ad.AdStrategyBean;
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity;
import com.vungle.warren.utility.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import kotlin.Unit;

/** J43: after the consent step on the home screen the ad strategy is refreshed from the remote config. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConsentStepTest extends ServerTest {
    @Test
    public void consentRefreshesTheAdStrategy() {
        Application app = StartHost.app();
        // At start the strategy is the bundled one (10 rewarded ads a day); Firebase holds the remote one.
        assertEquals(10, strategy("freeplan_refresh_ad").getAdCount());
        assertTrue(StartHost.runUntil(() -> !FirebaseRemoteConfig.getInstance().getString("AdStrategy").isEmpty(), 20_000));

        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // The stand-in consent answers "ads may be requested": the flag is set and the remote strategy applies.
        assertTrue(StartHost.runUntil(() -> strategy("freeplan_refresh_ad").getAdCount() == 3, 20_000));
        assertTrue(b_2.a);
        assertEquals(2, strategy("appOpenAD_switch").getAdCount());
        // With consent, ads may be requested: a load of the rewarded placement (made on the main
        // thread, as the app makes it) answers with an ad.
        AdResult[] result = new AdResult[1];
        new Handler(Looper.getMainLooper()).post(() -> AdLoad.INSTANCE.load(app, "freeplan_refresh_ad", true, r -> {
            result[0] = r;
            return Unit.INSTANCE;
        }));
        assertTrue(StartHost.runUntil(() -> result[0] != null, 10_000));
        assertTrue(result[0].getMsg(), result[0] instanceof AdResult.SuccessAdResult);
    }

    private static AdStrategyBean strategy(String placement) {
        return AdStrategyImpl.Companion.getInstance().getAdStrategies().get(placement);
    }
}
