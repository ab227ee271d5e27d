/*
 * STAND-IN for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here serves.
 * Only the members that the app calls. It keeps in-app defaults and fetches its values from the
 * stand-in server: GET <base>/remoteconfig, base from the JVM system property "aichat.server" (e.g.
 * http://127.0.0.1:PORT), answering a flat JSON object of key -> string value. When the property is
 * unset or the server cannot be reached, the fetch fails as on an offline device and the defaults stay.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final ConfigFetchHandler fetchHandler = new ConfigFetchHandler();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Fetches the server's values, then makes them the active ones; true when values were activated. */
    @SuppressWarnings("unchecked")
    public Task<Boolean> fetchAndActivate() {
        Task<Map<String, String>> fetched = fetchHandler.fetch();
        return fetched.continueWithTask(Runnable::run, task -> (Task<Boolean>) g(this, fetched, null, task));
    }

    /** Activation step of fetchAndActivate: the fetched values replace the active ones. */
    public static Object g(FirebaseRemoteConfig remoteConfig, Task<?> fetchedTask, Task<?> activeTask, Task<?> task) {
        if (!fetchedTask.isSuccessful()) {
            Exception e = fetchedTask.getException();
            return Tasks.forException(e != null ? e : new IllegalStateException("fetch failed"));
        }
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) fetchedTask.getResult();
        synchronized (remoteConfig) {
            remoteConfig.active.clear();
            remoteConfig.active.putAll(values);
        }
        return Tasks.forResult(Boolean.TRUE);
    }

    private synchronized String value(String key) {
        String v = active.get(key);
        if (v == null) {
            v = defaults.get(key);
        }
        return v;
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : "";
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        if (v != null) {
            if (TRUE.matcher(v).matches()) {
                return true;
            }
            if (FALSE.matcher(v).matches()) {
                return false;
            }
        }
        return false;
    }

    public long getLong(String key) {
        String v = value(key);
        if (v != null) {
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }

    public double getDouble(String key) {
        String v = value(key);
        if (v != null) {
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0.0;
    }
}
