/*
 * Typed string-keyed store: int and boolean reads take a default, string reads do not, and writes
 * are overloaded by value type.
 */
package prefs;

public interface PrefsStore {
    Integer getInt(String str, int defaultValue);

    String getString(String str);

    boolean getBoolean(String str, boolean defaultValue);

    void put(String str, int value);

    void put(String str, String str2);

    void put(String str, boolean value);
}
