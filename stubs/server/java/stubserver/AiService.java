/*
 * STAND-IN: the AI service part of the local stand-in server (v5/getUuid, v5/chatgpt, v5/chatgpt4,
 * v5/transcriptions, v5/translation, v5/downLoad/{key}, ptp/upMobileData). Chat answers are composed
 * here from the request; transcription hands the audio to Debian's pocketsphinx (after ffmpeg),
 * translation to Debian's apertium. The encrypted "decrypt" part cannot be read and is ignored.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the AI-service routes of the local server from handle, which returns null for any other
 * path. ptp/upMobileData records a platId/func/type event, and v5/getUuid issues a random uid
 * bound to pkgName. That uid must come first: the chat, transcription and translation uploads are
 * refused unless the uId maps to the same package and the MD5 sign matches a time from one second
 * before appTime to thirty seconds after it. An accepted upload queues a Job on a two-thread
 * daemon pool and returns its key at once. v5/downLoad/{key} then polls that Job; the first poll,
 * and any poll before a worker calls finish, answers WAIT.
 */
final class AiService {
    // the codes of com.sysalor.aiservice.api.ErrorCode
    static final int SUCCESS = 0, WAIT = 409, OTHER_ERROR = 410, CHAT_TOO_LONG = 429, LOSE_ARG = 7100, ARG_ERROR = 8100,
            NO_AUTH = 71004, NOT_FONT_INTERFACE = 71005, SERVER_IN_ERROR = 71006;
    private static final int MAX_CHAT_CHARS = 12000;
    private static final Pattern PICTURE = Pattern.compile("(?i)\\b(draw|drawing|picture|image|photo|paint|painting|sketch)");
    // "[stub-fail N]" in input_txt: the first N jobs of that exact request end in OTHER_ERROR
    private static final Pattern FAIL = Pattern.compile("\\[stub-fail (\\d+)]");
    private static final Pattern ROLE = Pattern.compile("(?i)\\byou are (an? |the )?([^.,;:!?\\n]+)");

    private final Media media;
    private final Map<String, String> uids = new ConcurrentHashMap<>(); // service uid -> pkgName
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>(); // content -> times failed
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService workers = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "stub-ai-job");
        t.setDaemon(true);
        return t;
    });

    AiService(Media media) {
        this.media = media;
    }

    void shutdown() {
        workers.shutdownNow();
    }

    List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    int uidCount() {
        return uids.size();
    }

    private static final class Job {
        volatile int code = WAIT;
        volatile String message = "WAIT";
        volatile String data = "";
        volatile boolean done;
        int polls;
    }

    StubServer.Resp handle(StubServer.Req r) {
        String p = r.path;
        if (p.equals("/ptp/upMobileData")) {
            String event = r.param("platId") + "/" + r.param("func") + "/" + r.param("type");
            events.add(event);
            return bean(SUCCESS, "recorded " + event, String.valueOf(events.size()));
        }
        if (p.equals("/v5/getUuid")) {
            String pkg = r.param("pkgName");
            if (pkg.isEmpty()) return bean(LOSE_ARG, "pkgName missing", "");
            String uid = UUID.randomUUID().toString().replace("-", "");
            uids.put(uid, pkg);
            return bean(SUCCESS, "success", uid);
        }
        if (p.startsWith("/v5/downLoad/")) {
            Job job = jobs.get(p.substring("/v5/downLoad/".length()));
            if (job == null) return bean(ARG_ERROR, "unknown job key", "");
            synchronized (job) {
                job.polls++;
                if (job.polls == 1 || !job.done) return bean(WAIT, "WAIT", "");
            }
            return bean(job.code, job.message, job.data);
        }
        if (p.equals("/v5/chatgpt") || p.equals("/v5/chatgpt4") || p.equals("/v5/transcriptions") || p.equals("/v5/translation")) {
            return upload(r, p.substring(4));
        }
        return null;
    }

    private StubServer.Resp upload(StubServer.Req r, String func) {
        Map<String, StubServer.Part> parts = new LinkedHashMap<>();
        for (StubServer.Part part : StubServer.parseMultipart(r)) parts.put(part.name, part);
        String pkg = text(parts, "pkgName"), uid = text(parts, "uId"), appTime = text(parts, "appTime"), sign = text(parts, "sign");
        if (pkg.isEmpty() || uid.isEmpty() || appTime.isEmpty() || sign.isEmpty()) {
            return bean(LOSE_ARG, "pkgName, uId, appTime and sign are required", "");
        }
        if (!pkg.equals(uids.get(uid))) return bean(NO_AUTH, "unknown uId, call v5/getUuid first", "");
        if (!signOk(pkg, uid, appTime, sign)) return bean(NO_AUTH, "sign does not match", "");

        String key = UUID.randomUUID().toString().replace("-", "");
        Job job = new Job();
        String lang = text(parts, "lang");
        Runnable work;
        if (func.equals("transcriptions")) {
            StubServer.Part audio = parts.get("head_img");
            if (audio == null || audio.data.length == 0) return bean(LOSE_ARG, "head_img (the audio) is missing", "");
            work = () -> transcribe(job, audio.data);
        } else {
            String content = text(parts, "content");
            if (content.isEmpty()) return bean(LOSE_ARG, "content is missing", "");
            boolean gpt4 = func.equals("chatgpt4");
            String base = r.base();
            work = func.equals("translation") ? () -> translate(job, content, lang)
                    : () -> chat(job, content, gpt4, key, base);
        }
        jobs.put(key, job);
        workers.execute(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                finish(job, SERVER_IN_ERROR, "job failed: " + e, "");
            }
        });
        return bean(SUCCESS, "success", key);
    }

    /** sign = MD5(pkgName + uId + t), where t is the client's time when it signed, a few ms after appTime. */
    private static boolean signOk(String pkg, String uid, String appTime, String sign) {
        long t0;
        try {
            t0 = Long.parseLong(appTime);
        } catch (NumberFormatException e) {
            return false;
        }
        for (long t = t0 - 1000; t <= t0 + 30000; t++) {
            if (md5(pkg + uid + t).equalsIgnoreCase(sign)) return true;
        }
        return false;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- chat ----

    private void chat(Job job, String content, boolean gpt4, String key, String base) {
        JsonObject req;
        try {
            req = JsonParser.parseString(content).getAsJsonObject();
        } catch (RuntimeException e) {
            finish(job, ARG_ERROR, "content is not the chat JSON", "");
            return;
        }
        String input = str(req.get("input_txt")).trim();
        String system = str(req.get("system")).trim();
        if (input.isEmpty()) {
            finish(job, LOSE_ARG, "input_txt is empty", "");
            return;
        }
        Matcher fail = FAIL.matcher(input);
        if (fail.find() && failures.merge(content, 1, Integer::sum) <= Integer.parseInt(fail.group(1))) {
            finish(job, OTHER_ERROR, "failed as the request asked: " + fail.group(), "");
            return;
        }
        List<String> userTurns = new ArrayList<>();
        int turns = 0, length = input.length() + system.length();
        JsonElement history = req.get("history_data");
        if (history != null && history.isJsonArray()) {
            for (JsonElement e : history.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject h = e.getAsJsonObject();
                String msg = str(h.get("message"));
                length += msg.length();
                turns++;
                // HistoryData(isUser, message): the flag is the one boolean the turn carries
                for (Map.Entry<String, JsonElement> f : h.entrySet()) {
                    JsonElement v = f.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() && v.getAsBoolean()) userTurns.add(msg);
                }
            }
        }
        if (length > MAX_CHAT_CHARS) {
            finish(job, CHAT_TOO_LONG, "chat is " + length + " characters, the limit is " + MAX_CHAT_CHARS, "");
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append("You asked: \"").append(input).append("\". As ").append(role(system));
        text.append(gpt4 ? " (answering with the larger model)" : "").append(", ");
        List<String> words = keyWords(input);
        text.append(words.isEmpty() ? "I have nothing more to add"
                : "the words that stand out in your message are " + String.join(", ", words));
        text.append(". (").append(turns).append(turns == 1 ? " earlier message" : " earlier messages").append(" in this conversation");
        if (!userTurns.isEmpty()) {
            text.append("; the last one you wrote was \"").append(userTurns.get(userTurns.size() - 1)).append("\"");
        }
        text.append(".)");
        if (PICTURE.matcher(input).find()) {
            String alt = input.replaceAll("[\\[\\]()\\r\\n]", " ").trim();
            String url = base + "/image/" + key + ".png?prompt=" + URLEncoder.encode(input, StandardCharsets.UTF_8) + "&nologo=true";
            media.rememberPicture(key, input);
            text.append("\n\nHere is the picture you asked for:\n![").append(alt).append("](").append(url).append(")");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorType", SUCCESS);
        answer.add("resultImageUrls", new JsonArray());
        answer.addProperty("resultText", text.toString());
        answer.addProperty("voiceText", "");
        finish(job, SUCCESS, "success", answer.toString());
    }

    private static String role(String system) {
        Matcher m = ROLE.matcher(system);
        String role;
        if (m.find()) {
            String article = m.group(1) == null ? "" : m.group(1).toLowerCase(Locale.ROOT);
            role = article + m.group(2).split("\\s+(who|that|which)\\s+")[0].trim();
        } else if (!system.isEmpty()) {
            role = "the one described as \"" + system.split("[.\\n]")[0].trim() + "\"";
        } else {
            return "your assistant";
        }
        String[] w = role.split("\\s+");
        return w.length > 10 ? String.join(" ", Arrays.copyOf(w, 10)) + "..." : role;
    }

    private static List<String> keyWords(String input) {
        Set<String> seen = new LinkedHashSet<>();
        for (String w : input.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() > 3) seen.add(w);
        }
        List<String> list = new ArrayList<>(seen);
        list.sort((a, b) -> b.length() - a.length());
        return list.subList(0, Math.min(3, list.size()));
    }

    // ---- transcription: ffmpeg to 16 kHz mono wav, then pocketsphinx ----

    private void transcribe(Job job, byte[] audio) {
        File dir = null;
        try {
            dir = Files.createTempDirectory("stub-voice").toFile();
            File in = new File(dir, "in.audio"), wav = new File(dir, "in.wav");
            Files.write(in.toPath(), audio);
            Run conv = run(null, "ffmpeg", "-y", "-loglevel", "error", "-i", in.getPath(), "-ar", "16000", "-ac", "1", "-f", "wav", wav.getPath());
            if (conv == null) {
                finish(job, SERVER_IN_ERROR, "ffmpeg is not installed", "");
            } else if (conv.code != 0) {
                finish(job, ARG_ERROR, "the audio could not be decoded: " + conv.err.trim(), "");
            } else {
                Run asr = run(null, "pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null");
                if (asr == null || asr.code != 0) {
                    finish(job, SERVER_IN_ERROR, "pocketsphinx is not installed or failed", "");
                } else {
                    String transcript = asr.out.trim().replaceAll("\\s+", " ");
                    finish(job, SUCCESS, transcript.isEmpty() ? "empty transcript" : "success", transcript);
                }
            }
        } catch (IOException e) {
            finish(job, SERVER_IN_ERROR, "transcription failed: " + e.getMessage(), "");
        } finally {
            if (dir != null) {
                for (File f : dir.listFiles()) f.delete();
                dir.delete();
            }
        }
    }

    // ---- translation with apertium ----

    /**
     * The language pair travels only inside the encrypted part, so the pair is worked out here: the
     * source is the installed language that reads the text with the fewest unknown words, the target
     * is the app language (lang) when it differs from the source, else the source's installed partner.
     */
    private void translate(Job job, String content, String lang) {
        List<String> modes = apertiumModes();
        if (modes.isEmpty()) {
            finish(job, NOT_FONT_INTERFACE, "no apertium language pair is installed", "");
            return;
        }
        String best = null;
        double bestRatio = 2;
        for (String mode : modes) {
            Run t = run(content, "apertium", mode);
            if (t == null || t.code != 0) continue;
            String[] words = t.out.trim().split("\\s+");
            int unknown = 0;
            for (String w : words) if (w.startsWith("*")) unknown++;
            double ratio = words.length == 0 ? 1 : (double) unknown / words.length;
            if (ratio < bestRatio) {
                bestRatio = ratio;
                best = mode;
            }
        }
        if (best == null || bestRatio > 0.5) {
            finish(job, NOT_FONT_INTERFACE, "no installed apertium pair reads this text", "");
            return;
        }
        String source = best.split("-")[0];
        String target = iso3(lang);
        String mode = source.equals(target) || target.isEmpty() ? best : source + "-" + target;
        if (!modes.contains(mode)) {
            finish(job, NOT_FONT_INTERFACE, "apertium pair " + mode + " is not installed", "");
            return;
        }
        Run t = run(content, "apertium", "-u", mode);
        if (t == null || t.code != 0) {
            finish(job, NOT_FONT_INTERFACE, "apertium " + mode + " failed", "");
        } else {
            finish(job, SUCCESS, "success " + mode, t.out.trim());
        }
    }

    private static List<String> apertiumModes() {
        List<String> modes = new ArrayList<>();
        File[] files = new File("/usr/share/apertium/modes").listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.matches("[a-z]{2,3}-[a-z]{2,3}\\.mode")) modes.add(n.substring(0, n.length() - 5));
            }
        }
        Collections.sort(modes);
        return modes;
    }

    private static String iso3(String lang) {
        if (lang == null || lang.isEmpty()) return "";
        try {
            return new Locale(lang.split("[-_]")[0]).getISO3Language();
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- helpers ----

    private static final class Run {
        int code;
        String out;
        String err;
    }

    /** Runs a tool; null when it isn't installed. */
    private static Run run(String stdin, String... cmd) {
        try {
            File errFile = File.createTempFile("stub-err", ".txt");
            try {
                Process p = new ProcessBuilder(cmd).redirectError(errFile).start();
                try (var o = p.getOutputStream()) {
                    if (stdin != null) o.write(stdin.getBytes(StandardCharsets.UTF_8));
                }
                byte[] out = StubServer.readAll(p.getInputStream());
                if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
                Run r = new Run();
                r.code = p.exitValue();
                r.out = new String(out, StandardCharsets.UTF_8);
                r.err = new String(Files.readAllBytes(errFile.toPath()), StandardCharsets.UTF_8);
                return r;
            } finally {
                errFile.delete();
            }
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static void finish(Job job, int code, String message, String data) {
        job.code = code;
        job.message = message;
        job.data = data;
        job.done = true;
    }

    private static String text(Map<String, StubServer.Part> parts, String name) {
        StubServer.Part p = parts.get(name);
        return p == null ? "" : p.text();
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The AIServiceBean {code, message, data} that every AI-service call answers. */
    private static StubServer.Resp bean(int code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("data", data);
        return StubServer.Resp.json(o);
    }
}
