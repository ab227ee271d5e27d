/*
 * Builds the multipart form for a translation request, in the same way as the chat builder. The
 * text goes in a content part, while the source and target values are signed together with the
 * TRANSLATE action into decrypt and sign parts. The fields are mutable and read at call time, so
 * setters affect the next build.
 */
package com.sysalor.aiservice.repository.multipart;

import com.sysalor.aiservice.api.AiFunAction;
import com.sysalor.aiservice.api.ServiceConfigs;
import com.sysalor.aiservice.bean.AiServiceOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public final class TranslateMultipartImpl implements Multipart {
    @NotNull
    public String content;
    @NotNull
    public AiServiceOptions options;
    @NotNull
    public String source;
    @NotNull
    public String target;

    public TranslateMultipartImpl(@NotNull String content, @NotNull String source, @NotNull String target, @NotNull AiServiceOptions options) {
        this.content = content;
        this.source = source;
        this.target = target;
        this.options = options;
    }

    @Override // com.sysalor.aiservice.repository.multipart.Multipart
    @NotNull
    public AiFunAction aiFunType() {
        return AiFunAction.TRANSLATE;
    }

    @Override // com.sysalor.aiservice.repository.multipart.Multipart
    @NotNull
    public List<MultipartBody.Part> getMultipartBodyParts() {
        List list = new ArrayList();
        // The content is not among the signed pairs; it is attached as its own part ahead of
        // decrypt and sign.
        list.add(MultipartBody.Part.createFormData("content", this.content));
        ServiceConfigs serviceConfigs = ServiceConfigs.INSTANCE;
        AiFunAction aiFunType = aiFunType();
        String source = getSource();
        // Always exactly two pairs, source then target. Unlike chat, there is no optional entry,
        // so empty strings are still sent.
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair("source", source);
        pairArr[1] = new Pair("target", getTarget());
        // Level is "99" for VIP options and "50" otherwise, the same rule as in chat. Here the
        // array is passed directly rather than copied.
        Pair<String, String> decryptAndSign = serviceConfigs.getDecryptAndSign(this.options.isVip() ? "99" : "50", aiFunType, pairArr);
        list.add(MultipartBody.Part.createFormData("decrypt", decryptAndSign.getFirst()));
        list.add(MultipartBody.Part.createFormData("sign", decryptAndSign.getSecond()));
        // The returned list order is content, decrypt, sign.
        return list;
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    @NotNull
    public final AiServiceOptions getOptions() {
        return this.options;
    }

    @NotNull
    public final String getSource() {
        return this.source;
    }

    @NotNull
    public final String getTarget() {
        return this.target;
    }

    public final void setContent(@NotNull String content) {
        this.content = content;
    }

    public final void setOptions(@NotNull AiServiceOptions options) {
        this.options = options;
    }

    public final void setSource(@NotNull String source) {
        this.source = source;
    }

    public final void setTarget(@NotNull String target) {
        this.target = target;
    }
}
