/*
 * Lists the three AI functions, each with a fixed alias string. The multipart builders pass one of
 * these into ServiceConfigs.getDecryptAndSign.
 */
package com.sysalor.aiservice.api;

import org.jetbrains.annotations.NotNull;

public enum AiFunAction {
    AI_CHAT("AiChat"),
    VOICE_CONVERT("VoiceConvert"),
    TRANSLATE("Translate");

    @NotNull
    private final String aliasName;

    AiFunAction(String aliasName) {
        this.aliasName = aliasName;
    }

    @NotNull
    public final String getAliasName() {
        return aliasName;
    }
}
