/*
 * Holds the VipService implementation that AutoServiceUtil returns when this class initializes.
 * The field is nullable, so callers check it before use.
 */
package com.sysalor.aichat.service.vip;

import com.sysalor.router.service.AutoServiceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VipServiceHolder {
    @NotNull
    public static final VipServiceHolder INSTANCE = null;

    @Nullable
    public static VipService service = AutoServiceUtil.INSTANCE.load(VipService.class);
}
