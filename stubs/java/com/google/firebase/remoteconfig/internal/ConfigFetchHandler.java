/*
 * STAND-IN for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here serves.
 * Only the members that the app calls. It keeps in-app defaults and fetches its values from the
 * stand-in server: GET <base>/remoteconfig, base from the JVM system property "aichat.server" (e.g.
 * http://127.0.0.1:PORT), answering a flat JSON object of key -> string value. When the property is
 * unset or the server cannot be reached, the fetch fails as on an offline device and the defaults stay.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Fetches the values from the stand-in server on a background thread. */
public class ConfigFetchHandler {

    public Task<Map<String, String>> fetch() {
        TaskCompletionSource<Map<String, String>> source = new TaskCompletionSource<>();
        Thread thread = new Thread(() -> {
            try {
                source.setResult(fetchNow());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    /** Continuation of a fetch that waited for earlier work: starts the fetch. */
    public static Object c(ConfigFetchHandler handler, Date currentTime, Task<?> task) {
        return handler.fetch();
    }

    private static Map<String, String> fetchNow() throws Exception {
        String base = System.getProperty("aichat.server");
        if (base == null || base.isEmpty()) {
            throw new IOException("Remote Config: no server (offline)");
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/remoteconfig").openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("Remote Config: HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
