/*
 * STAND-IN: the app's own servers in the local stand-in server: home config (experts from
 * stubserver/experts.json), key-info config (stubserver/keyinfo.json), the free plan kept in memory
 * per user, feedback and push-token reports, purchase verification (it knows no paid order, so
 * nothing it answers makes anyone VIP), deep-link verification, referrer analytics, the statistics
 * SDK's event reports, the gallery image search and the values for the Remote Config stand-in
 * (stubserver/remoteconfig.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AppServer {
    private final Media media;
    private final JsonArray experts = StubServer.data("experts.json", "experts").getAsJsonArray();
    private final JsonObject keyInfo = StubServer.data("keyinfo.json", "keyInfo").getAsJsonObject();
    private final JsonObject remoteConfig = StubServer.data("remoteconfig.json", "values").getAsJsonObject();

    private final Map<String, FreePlanUser> freePlan = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>(); // uuId -> pushId
    private final List<Map<String, String>> referrers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> orderChecks = new ConcurrentHashMap<>(); // orderId -> times asked
    final Map<String, Integer> notificationTypes = new ConcurrentHashMap<>(); // orderId -> notification_type set by a test
    private final List<String> statEvents = Collections.synchronizedList(new ArrayList<>());

    AppServer(Media media) {
        this.media = media;
    }

    private static final class FreePlanUser {
        int imgNumber;
        int excitationNumber;
        long startTime = System.currentTimeMillis();
        String referrer = "";
    }

    StubServer.Resp handle(StubServer.Req r) {
        String p = r.path;
        if (p.endsWith("/getConfig")) return homeConfig(r);
        if (p.endsWith("/fetchKeyInfo")) return keyInfo();
        if (p.startsWith("/zone/1.0.1/appsflyer/")) return freePlan(r, p.substring("/zone/1.0.1/appsflyer/".length()));
        if (p.equals("/zone/1.0.1/googlePay/verifyPurchaseVip.html")) return verifyPurchase(r);
        if (p.equals("/vsAnalytics/1.0.1/feedbackRecordClient/reportFeedBackRecord.html")) {
            if (r.param("feedbackContent").isEmpty()) return simple(0, "feedbackContent is empty");
            feedback.add(r.params());
            return simple(1, "feedback #" + feedback.size() + " recorded");
        }
        if (p.equals("/vsPush/1.0.1/pushClient/reportRegistToken.html")) {
            String uuId = r.param("uuId"), pushId = r.param("pushId");
            if (uuId.isEmpty() || pushId.isEmpty()) return simple(0, "uuId and pushId are required");
            String old = pushTokens.put(uuId, pushId);
            return simple(1, old == null ? "token registered" : "token replaced");
        }
        if (p.equals("/appAnalytics/1.0.1/clientDevice/upDeviceUtmSource.html")) {
            if (r.param("uuId").isEmpty() && r.param("appsflyerID").isEmpty()) return simple(0, "no device id");
            referrers.add(r.params());
            return simple(1, "referrer recorded: utm_source=" + r.param("utmSource"));
        }
        if (p.equals("/1.0.1/deep/verifyUserInfo.htm")) {
            String user = user(r);
            JsonObject o = simpleJson(1, user.isEmpty() ? "no user named" : "user checked");
            o.addProperty("uuId", user);
            o.addProperty("exists", freePlan.containsKey(user));
            return StubServer.Resp.json(o);
        }
        if (p.startsWith("/enjoysta/")) return statistics(r);
        if (p.equals("/api") || p.equals("/api/")) return media.search(r);
        if (p.equals("/remoteconfig")) return StubServer.Resp.json(remoteConfig);
        return null;
    }

    JsonObject state() {
        JsonObject o = new JsonObject();
        JsonObject users = new JsonObject();
        freePlan.forEach((id, u) -> users.add(id, info(u, 0)));
        o.add("freePlan", users);
        o.addProperty("feedbackReports", feedback.size());
        o.add("pushTokens", StubServer.GSON.toJsonTree(pushTokens));
        o.addProperty("referrerReports", referrers.size());
        o.add("orderChecks", StubServer.GSON.toJsonTree(orderChecks));
        synchronized (statEvents) {
            o.add("statisticsEvents", StubServer.GSON.toJsonTree(statEvents));
        }
        return o;
    }

    // ---- home config: a ThemePkg built from experts.json, paged by currentPage / showCount ----

    private StubServer.Resp homeConfig(StubServer.Req r) {
        int page = Math.max(1, parseInt(r.param("currentPage"), 1));
        int count = Math.max(1, parseInt(r.param("showCount"), 100));
        String base = r.base();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(experts.size(), page * count); i++) {
            list.add(themePackage(experts.get(i).getAsJsonObject(), base));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSize", experts.size());
        data.addProperty("size", list.size());
        data.add("themePackageList", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return StubServer.Resp.json(o);
    }

    private static JsonObject themePackage(JsonObject e, String base) {
        String id = e.get("expertId").getAsString();
        String color = e.get("color").getAsString();
        String media = base + "/media/expert/" + id + "/";
        String tint = "?color=" + color.replace("#", "");

        JsonObject mul = new JsonObject();
        mul.addProperty("system", e.get("system").getAsString());
        mul.addProperty("expertId", id);
        mul.addProperty("is_gpt4", e.get("is_gpt4").getAsString());
        mul.addProperty("iap_sku", e.get("iap_sku").getAsString());
        mul.addProperty("iap_vip_sku", e.get("iap_vip_sku").getAsString());
        mul.addProperty("on_sale", e.get("on_sale").getAsBoolean());
        mul.addProperty("free_now", e.get("free_now").getAsBoolean());
        mul.addProperty("temperature", e.get("temperature").getAsString());

        JsonObject pic = new JsonObject();
        pic.addProperty("icon", media + "image.png" + tint);
        pic.addProperty("pic", media + "anim.json" + tint);
        pic.addProperty("adLock", e.get("adLock").getAsInt());
        JsonArray pics = new JsonArray();
        pics.add(pic);

        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("name", e.get("name").getAsString());
        app.addProperty("banner", media + "music.wav");
        app.addProperty("color", color);
        app.addProperty("thumbnailIcon", media + "guide.mp4" + tint);
        app.addProperty("adLock", e.get("adLock").getAsInt());
        app.add("picList", pics);
        app.add("mulPara", mul);
        JsonArray apps = new JsonArray();
        apps.add(app);

        JsonObject poster = new JsonObject();
        poster.addProperty("themeNewPosterUrl", media + "bubble.png" + tint);
        poster.addProperty("themeNewPosterWidth", 360);
        poster.addProperty("themeNewPosterHeight", 640);

        JsonObject theme = new JsonObject();
        theme.addProperty("themeId", id);
        theme.addProperty("themeTitle", e.get("name").getAsString());
        theme.addProperty("themeDescription", e.get("description").getAsString());
        theme.addProperty("themeDescription2", e.get("guide").getAsString());
        theme.addProperty("themeDescription3", e.get("firstMsg").getAsString());
        theme.addProperty("themeImage", media + "icon.png" + tint);
        theme.addProperty("themeImage2", media + "bg.png" + tint);
        theme.addProperty("themeAdLock", e.get("adLock").getAsInt());
        theme.add("themeNewPoster", poster);
        theme.add("appList", apps);
        JsonArray themes = new JsonArray();
        themes.add(theme);

        JsonObject pkg = new JsonObject();
        pkg.addProperty("themePackageId", id);
        pkg.addProperty("themePackageType", 1);
        pkg.addProperty("themePackageTitle", e.get("title").getAsString());
        pkg.addProperty("themePackageDescription", e.get("name").getAsString());
        pkg.addProperty("themePackageMainPic", media + "image.png" + tint);
        pkg.add("themeList", themes);
        return pkg;
    }

    private StubServer.Resp keyInfo() {
        JsonArray arr = new JsonArray();
        arr.add(keyInfo);
        JsonObject o = new JsonObject();
        o.add("keyInfo", arr);
        return StubServer.Resp.json(o);
    }

    // ---- free plan: counts per user, plan start, use, reset, incentives ----

    private StubServer.Resp freePlan(StubServer.Req r, String action) {
        String id = user(r);
        if (id.isEmpty()) return StubServer.Resp.json(simpleJson(0, "appsflyerID / uuId missing"));
        switch (action) {
            case "getNewUserInfo.htm": {
                FreePlanUser u = freePlan.get(id);
                int isNew = 0;
                if (u == null) {
                    u = new FreePlanUser();
                    String ref = r.param("passiveAppsflyerId");
                    FreePlanUser inviter = ref.isEmpty() || ref.equals(id) ? null : freePlan.get(ref);
                    if (inviter != null) {
                        // an invited new user: the inviter earns the benefit count as incentive uses
                        synchronized (inviter) {
                            inviter.excitationNumber += parseInt(keyInfo.has("2024_chatjoy_benefit_count")
                                    ? keyInfo.get("2024_chatjoy_benefit_count").getAsString() : "", 0);
                        }
                        u.referrer = ref;
                        isNew = 1;
                    }
                    freePlan.put(id, u);
                }
                return StubServer.Resp.json(info(u, isNew));
            }
            case "getAppsflyer.htm":
                return StubServer.Resp.json(info(freePlan.computeIfAbsent(id, k -> new FreePlanUser()), 0));
            case "upImgNumberById.htm": {
                FreePlanUser u = freePlan.computeIfAbsent(id, k -> new FreePlanUser());
                synchronized (u) {
                    u.imgNumber++;
                }
                return StubServer.Resp.json(info(u, 0));
            }
            case "upAppsflyerById.htm": {
                // reset: a fresh plan from now, uses and used-up incentives cleared
                FreePlanUser u = freePlan.computeIfAbsent(id, k -> new FreePlanUser());
                synchronized (u) {
                    u.imgNumber = 0;
                    u.excitationNumber = 0;
                    u.startTime = System.currentTimeMillis();
                }
                return StubServer.Resp.json(info(u, 0));
            }
            case "upStartTimeById.htm": {
                FreePlanUser u = freePlan.computeIfAbsent(id, k -> new FreePlanUser());
                synchronized (u) {
                    u.startTime = System.currentTimeMillis();
                }
                return StubServer.Resp.json(info(u, 0));
            }
            case "deleteAppsflyerAll.htm":
                freePlan.remove(id);
                return StubServer.Resp.json(info(new FreePlanUser(), 0));
            case "addExcitationNumber.htm": {
                int n = parseInt(r.param("benefitCount"), -1);
                JsonObject o = new JsonObject();
                if (n <= 0) {
                    o.addProperty("status", "fail");
                    o.addProperty("message", "benefitCount must be a positive number, got \"" + r.param("benefitCount") + "\"");
                } else {
                    FreePlanUser u = freePlan.computeIfAbsent(id, k -> new FreePlanUser());
                    synchronized (u) {
                        u.excitationNumber += n;
                        o.addProperty("status", "success");
                        o.addProperty("message", "incentive uses now " + u.excitationNumber);
                    }
                }
                return StubServer.Resp.json(o);
            }
            default:
                return null;
        }
    }

    /** The ServiceFreePlanInfo the client parses. */
    private static JsonObject info(FreePlanUser u, int isNew) {
        JsonObject o = new JsonObject();
        synchronized (u) {
            o.addProperty("currentTime", System.currentTimeMillis());
            o.addProperty("excitationNumber", u.excitationNumber);
            o.addProperty("imgNumber", u.imgNumber);
            o.addProperty("startTime", u.startTime);
            o.addProperty("status", "success");
            o.addProperty("is_new", isNew);
        }
        return o;
    }

    // ---- purchase verification: no order is known as paid here, so none is active ----

    private StubServer.Resp verifyPurchase(StubServer.Req r) {
        String orderId = r.param("orderId");
        long now = System.currentTimeMillis();
        JsonObject o;
        if (orderId.isEmpty()) {
            o = simpleJson(0, "orderId missing");
        } else {
            int times = orderChecks.merge(orderId, 1, Integer::sum);
            o = simpleJson(1, "order " + orderId + " is not known to this server (asked " + times + "x): not active");
        }
        o.addProperty("serverDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        o.addProperty("serverTime", now);
        o.addProperty("orderId", orderId);
        o.addProperty("product_id", r.param("productId"));
        o.addProperty("product_type", 0);
        o.addProperty("purchaseTime", parseLong(r.param("purchaseTime")));
        o.addProperty("purchaseToken", r.param("purchaseToken"));
        o.addProperty("vip_status", 2);          // SubscriptionStatus.VIP_STATUS_INVALID
        o.addProperty("notification_type", notificationTypes.getOrDefault(orderId, -2));  // -2: nothing known of it
        o.addProperty("expires_date", "");
        o.addProperty("usd_price", 0.0);
        o.addProperty("cur_order_id", "");
        o.addProperty("payStatus", 0);
        o.addProperty("subscription_state", 0);
        return StubServer.Resp.json(o);
    }

    // ---- statistics SDK: every report is recorded; the body may be encrypted, so only what is readable is kept ----

    private StubServer.Resp statistics(StubServer.Req r) {
        String uuid = r.header("x-uuid");
        if (uuid.isEmpty()) uuid = r.param("uuId");
        if (uuid.isEmpty()) uuid = UUID.randomUUID().toString();
        String body = new String(r.body, StandardCharsets.UTF_8).trim();
        String event = r.method + " " + r.path.substring("/enjoysta/".length()) + " uuid=" + uuid
                + (body.startsWith("{") ? " " + body : " (" + r.body.length + " bytes)");
        statEvents.add(event);
        JsonObject o = simpleJson(1, "event #" + statEvents.size() + " recorded");
        o.addProperty("uuid", uuid);
        return StubServer.Resp.json(o);
    }

    // ---- helpers ----

    private static String user(StubServer.Req r) {
        String id = r.param("appsflyerID");
        return id.isEmpty() ? r.param("uuId") : id;
    }

    /** The SimpleResponse {failStatus, retCode, retMsg} the client parses. */
    private static StubServer.Resp simple(int retCode, String msg) {
        return StubServer.Resp.json(simpleJson(retCode, msg));
    }

    private static JsonObject simpleJson(int retCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("failStatus", retCode == 1 ? 0 : 1);
        o.addProperty("retCode", retCode);
        o.addProperty("retMsg", msg);
        return o;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
