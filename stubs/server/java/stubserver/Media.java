/*
 * STAND-IN: media of the local stand-in server. It draws its own placeholder PNGs (expert images,
 * AI pictures, the gallery's small image set), generates short WAV tones and Lottie files, makes a
 * tiny video with ffmpeg, and answers the gallery's Pixabay-style image search from its own set
 * (stubserver/images.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Draws placeholder PNGs, WAV tones, Lottie JSON and ffmpeg-made MP4s for the expert, picture and
 * gallery paths, and answers Pixabay-style searches from the bundled images.json set instead of
 * the real image service.
 */
final class Media {
    private static final Pattern EXPERT = Pattern.compile("/media/expert/(\\d+)/(\\w+)\\.(png|wav|mp4|json)");
    private static final Pattern GALLERY = Pattern.compile("/media/gallery/(\\d+)_(large|web|preview)\\.png");
    private static final Pattern PICTURE = Pattern.compile("/image/(\\w+)\\.png");

    private final Map<String, String> pictures = new ConcurrentHashMap<>(); // job key -> prompt
    private final Map<String, byte[]> videos = new ConcurrentHashMap<>();
    private final JsonArray images = StubServer.data("images.json", "images").getAsJsonArray();

    void rememberPicture(String key, String prompt) {
        pictures.put(key, prompt);
    }

    StubServer.Resp handle(StubServer.Req r) throws IOException {
        Matcher m = EXPERT.matcher(r.path);
        if (m.matches()) {
            int id = Integer.parseInt(m.group(1));
            Color c = color(r.query.get("color"), id);
            switch (m.group(3)) {
                case "png":
                    boolean wide = m.group(2).equals("bg") || m.group(2).equals("bubble");
                    return StubServer.Resp.bytes("image/png", png(wide ? 360 : 256, wide ? 640 : 256, c, id));
                case "wav":
                    return StubServer.Resp.bytes("audio/wav", wav(220 + 55 * (id % 8), 2));
                case "json":
                    return StubServer.Resp.json(lottie(c, "expert " + id));
                default:
                    byte[] v = video(c);
                    return v == null ? StubServer.Resp.text(503, "ffmpeg is not installed") : StubServer.Resp.bytes("video/mp4", v);
            }
        }
        m = PICTURE.matcher(r.path);
        if (m.matches()) {
            String prompt = pictures.get(m.group(1));
            if (prompt == null) return StubServer.Resp.text(404, "no picture was made under this key");
            return StubServer.Resp.bytes("image/png", png(512, 512, color(null, prompt.hashCode()), prompt.hashCode()));
        }
        m = GALLERY.matcher(r.path);
        if (m.matches()) {
            JsonObject img = image(Integer.parseInt(m.group(1)));
            if (img == null) return StubServer.Resp.text(404, "no such image in the stand-in set");
            int[] size = size(m.group(2));
            int id = img.get("id").getAsInt();
            return StubServer.Resp.bytes("image/png", png(size[0], size[1], color(img.get("color").getAsString(), id), id));
        }
        return null;
    }

    /** Pixabay-style search of the stand-in's own image set: q, page, per_page. */
    StubServer.Resp search(StubServer.Req r) {
        // The key parameter is neither required nor checked in this stub, unlike Pixabay, which
        // rejects a search without a valid API key.
        String q = r.param("q").toLowerCase(Locale.ROOT).trim();
        int page = Math.max(1, parseInt(r.param("page"), 1));
        int perPage = Math.min(200, Math.max(3, parseInt(r.param("per_page"), 20)));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : images) {
            JsonObject img = e.getAsJsonObject();
            String tags = img.get("tags").getAsString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : q.split("[\\s+,]+")) {
                if (!w.isEmpty() && !tags.contains(w)) all = false;
            }
            if (all) found.add(img);
        }
        JsonArray hits = new JsonArray();
        String base = r.base();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject img = found.get(i);
            int id = img.get("id").getAsInt();
            String url = base + "/media/gallery/" + id + "_";
            JsonObject h = new JsonObject();
            h.addProperty("id", id);
            // pageURL points at the large PNG in this stub, unlike Pixabay, where it is the
            // address of the image's web page.
            h.addProperty("pageURL", url + "large.png");
            h.addProperty("type", "photo");
            h.addProperty("tags", img.get("tags").getAsString());
            h.addProperty("previewURL", url + "preview.png");
            h.addProperty("previewWidth", size("preview")[0]);
            h.addProperty("previewHeight", size("preview")[1]);
            h.addProperty("webformatURL", url + "web.png");
            h.addProperty("webformatWidth", size("web")[0]);
            h.addProperty("webformatHeight", size("web")[1]);
            h.addProperty("largeImageURL", url + "large.png");
            h.addProperty("imageWidth", size("large")[0]);
            h.addProperty("imageHeight", size("large")[1]);
            h.addProperty("imageSize", size("large")[0] * size("large")[1]);
            // The view, download, favourite, like and comment counts are always 0, user_id is
            // always 1 and userImageURL is empty in this stub, unlike Pixabay, which reports each
            // image's real figures and uploader.
            h.addProperty("views", 0);
            h.addProperty("downloads", 0);
            h.addProperty("favorites", 0);
            h.addProperty("likes", 0);
            h.addProperty("comments", 0);
            h.addProperty("user_id", 1);
            h.addProperty("user", img.get("user").getAsString());
            h.addProperty("userImageURL", "");
            hits.add(h);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", found.size());
        // totalHits always equals total in this stub, unlike Pixabay, which caps totalHits at the
        // number of images the API will return for a query.
        o.addProperty("totalHits", found.size());
        o.add("hits", hits);
        return StubServer.Resp.json(o);
    }

    private JsonObject image(int id) {
        for (JsonElement e : images) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int[] size(String kind) {
        switch (kind) {
            case "large": return new int[]{800, 600};
            case "web": return new int[]{640, 480};
            default: return new int[]{150, 112};
        }
    }

    static Color color(String hex, int seed) {
        if (hex != null && hex.matches("#?[0-9a-fA-F]{6}")) return new Color(Integer.parseInt(hex.replace("#", ""), 16));
        return Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.8f);
    }

    /** A plain placeholder: a colour field with a lighter disc and a band, placed by the seed. */
    static byte[] png(int w, int h, Color c, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter().brighter());
        int d = Math.min(w, h) / 2;
        int x = Math.floorMod(seed, Math.max(1, w - d)), y = Math.floorMod(seed >> 8, Math.max(1, h - d));
        g.fillOval(x, y, d, d);
        g.setColor(c.darker());
        g.fillRect(0, h * 3 / 4, w, h / 8);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A short 16-bit mono tone with fade in and out. */
    static byte[] wav(int hz, int seconds) {
        int rate = 22050, n = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, n * 2);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1, Math.min(i, n - i) / (rate * 0.1));
            writeShort(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * env));
        }
        return out.toByteArray();
    }

    /** A still Lottie animation: one disc of the expert's colour. */
    static JsonObject lottie(Color c, String name) {
        String json = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":200,\"h\":200,\"nm\":\"" + name + "\",\"ddd\":0,"
                + "\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"disc\",\"sr\":1,\"ks\":{"
                + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},"
                + "\"a\":{\"a\":0,\"k\":[0,0,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,\"shapes\":["
                + "{\"ty\":\"el\",\"d\":1,\"p\":{\"a\":0,\"k\":[0,0]},\"s\":{\"a\":0,\"k\":[120,120]},\"nm\":\"e\"},"
                + "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[" + c.getRed() / 255f + "," + c.getGreen() / 255f + "," + c.getBlue() / 255f
                + ",1]},\"o\":{\"a\":0,\"k\":100},\"r\":1,\"nm\":\"f\"}],\"ip\":0,\"op\":60,\"st\":0,\"bm\":0}]}";
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** A one-second video of the colour, made by ffmpeg once per colour; null without ffmpeg. */
    private byte[] video(Color c) {
        String hex = String.format("%06x", c.getRGB() & 0xffffff);
        byte[] cached = videos.get(hex);
        if (cached != null) return cached;
        File f = null;
        try {
            f = File.createTempFile("stub-video", ".mp4");
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "color=c=0x" + hex + ":s=64x64:d=1", "-pix_fmt", "yuv420p", f.getPath())
                    .redirectErrorStream(true).start();
            StubServer.readAll(p.getInputStream());
            if (p.waitFor() != 0) return null;
            byte[] b = Files.readAllBytes(f.toPath());
            videos.put(hex, b);
            return b;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (f != null) f.delete();
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char ch : s.toCharArray()) out.write(ch);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, (v >>> 16) & 0xffff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
