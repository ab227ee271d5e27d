/*
 * Builds the multipart form for an AI chat request. The raw message goes in a content part. The
 * decrypt and sign parts come from ServiceConfigs.getDecryptAndSign, which is given a level
 * string, the AI_CHAT action and a fixed set of platform and model pairs. The fields are mutable,
 * so setters change what the next getMultipartBodyParts call sends.
 */
package com.sysalor.aiservice.repository.multipart;

import com.sysalor.aiservice.api.AiFunAction;
import com.sysalor.aiservice.api.ServiceConfigs;
import com.sysalor.aiservice.bean.AiServiceOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public final class ChatMultipartImpl implements Multipart {
    @NotNull
    public String message;
    @NotNull
    public AiServiceOptions options;
    @NotNull
    public String temperature;

    public ChatMultipartImpl(@NotNull String message, @NotNull String temperature, @NotNull AiServiceOptions options) {
        this.message = message;
        this.temperature = temperature;
        this.options = options;
    }

    @Override // com.sysalor.aiservice.repository.multipart.Multipart
    @NotNull
    public AiFunAction aiFunType() {
        return AiFunAction.AI_CHAT;
    }

    @Override // com.sysalor.aiservice.repository.multipart.Multipart
    @NotNull
    public List<MultipartBody.Part> getMultipartBodyParts() {
        List list = new ArrayList();
        // VIP options give level "99" and all others "50". The string is passed straight into
        // signing.
        String level = this.options.isVip() ? "99" : "50";
        // Added first, so the list order is content, decrypt, sign.
        list.add(MultipartBody.Part.createFormData("content", this.message));
        ServiceConfigs serviceConfigs = ServiceConfigs.INSTANCE;
        AiFunAction aiFunType = aiFunType();
        boolean isTemperatureEmpty = false;
        // An empty temperature drops the temperature pair instead of sending an empty value. For
        // example, "" gives two pairs, while "0.7" gives three.
        if (this.temperature.length() == 0) {
            isTemperatureEmpty = true;
        }
        Pair[] pairArr;
        if (isTemperatureEmpty) {
            pairArr = new Pair[]{new Pair("platFormId", "OpenAIChatGPT"), new Pair("model", "16k")};
        } else {
            pairArr = new Pair[]{new Pair("platFormId", "OpenAIChatGPT"), new Pair("model", "16k"), new Pair("temperature", this.temperature)};
        }
        // Passes a copy of pairArr. The first value of the returned pair fills the decrypt part
        // and the second fills the sign part.
        Pair<String, String> decryptAndSign = serviceConfigs.getDecryptAndSign(level, aiFunType, (Pair[]) Arrays.copyOf(pairArr, pairArr.length));
        list.add(MultipartBody.Part.createFormData("decrypt", decryptAndSign.getFirst()));
        list.add(MultipartBody.Part.createFormData("sign", decryptAndSign.getSecond()));
        return list;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }

    @NotNull
    public final AiServiceOptions getOptions() {
        return this.options;
    }

    @NotNull
    public final String getTemperature() {
        return this.temperature;
    }

    public final void setMessage(@NotNull String message) {
        this.message = message;
    }

    public final void setOptions(@NotNull AiServiceOptions options) {
        this.options = options;
    }

    public final void setTemperature(@NotNull String temperature) {
        this.temperature = temperature;
    }
}
