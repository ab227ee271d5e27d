package com.sysalor.aichat.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository;
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.ServiceFreePlanInfoRepository;
import com.sysalor.aichat.remote.AppRemoteConfigs;
import com.sysalor.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** J21, the install side: an invite referrer is kept and sent with the new user's free-plan request. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteReferrerTest extends ServerTest {
    private static JsonObject serverUser(String id) {
        return server.state().getAsJsonObject("freePlan").getAsJsonObject(id);
    }

    @Test
    public void inviteReferrerIsKeptAndSentAsPassiveAppsflyerId() throws Exception {
        StartHost.online(StartHost.app());
        assertTrue("start not settled", StartHost.startSettled(20_000));
        // the key-info config, as the splash screen loads it: without its free-plan strategy
        // updateFreePlan stores no plan (and no screen runs here to load it)
        StartHost.await((s, c) -> AppRemoteConfigs.Companion.getInstance().loadConfigs(c));
        assertTrue("no free-plan strategy", AppRemoteConfigs.Companion.getInstance().getConfigMap().containsKey("2024_chatjoy_free_plan"));
        FreePlanRepository plans = FreePlanRepository.Companion.getInstance();
        StartHost.io(() -> plans.getDao().clear());
        // the inviter, user 42 (the app's user id is kept under "app_user_id"), has a plan on the server
        // (the invitee is a fresh install's id)
        String invitee = java.util.UUID.randomUUID().toString();
        SPUtil.setSP("app_user_id", "42");
        StartHost.await((s, c) -> ServiceFreePlanInfoRepository.Companion.getInstance().getNewUserInfo(c));
        assertEquals(0, serverUser("42").get("excitationNumber").getAsInt());
        SPUtil.setSP("app_user_id", invitee);

        // installed from the inviter's link
        int reports = server.state().get("referrerReports").getAsInt();
        new InstallReferrerListener(new InstallReferrerTest.Client("invite_42"), new SdkInstallReferrer()).a(0);
        assertTrue(StartHost.runUntil(() -> "42".equals(SPUtil.getSP("sp_referrer_id", "")), 5_000));
        assertTrue("referrer not reported", StartHost.runUntil(() -> server.state().get("referrerReports").getAsInt() == reports + 1, 10_000));

        // the new user's plan: the request names the inviter, who gets the benefit count
        StartHost.await((s, c) -> plans.updateFreePlan(c));
        LocalFreePlanInfo plan = StartHost.plan();
        assertEquals(5, plan.getFreeCount());
        assertEquals(10, serverUser("42").get("excitationNumber").getAsInt());
        assertEquals(0, serverUser(invitee).get("excitationNumber").getAsInt());
    }
}
