/*
 * Contract for reading a language code and supplying a Context to attachBaseContext or to the app.
 */
package com.sysalor.router.service.language;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface LanguageService {
    @NotNull
    String languageCode();

    @NotNull
    Context attachBaseContext(@NotNull Context context);

    void changeAppContext(@NotNull Context context);
}
