/*
 * Contract for a request body builder: it names its AI function and produces the multipart parts,
 * and may fail with IOException.
 */
package com.sysalor.aiservice.repository.multipart;

import com.sysalor.aiservice.api.AiFunAction;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public interface Multipart {
    @NotNull
    AiFunAction aiFunType();

    @NotNull
    List<MultipartBody.Part> getMultipartBodyParts() throws IOException;
}
