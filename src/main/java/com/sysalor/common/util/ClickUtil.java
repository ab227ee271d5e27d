/*
 * Debounces clicks with shared static state. A click counts as a fast repeat when it has the same
 * id as the last recorded click and arrives within the duration, which defaults to 1000 ms.
 */
package com.sysalor.common.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickUtil {

    public static long lastClickTime;

    public static int lastClickId = -1;

    private final static long ClickDuration = 1000;

    @NotNull
    public final static ClickUtil INSTANCE = new ClickUtil();

    // 判断是否是快速双击
    public final boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, ClickDuration);
    }

    // 判断是否是快速双击
    public static final boolean isFastDoubleClick(@Nullable Integer viewId) {
        return isFastDoubleClick(viewId != null ? viewId : 0, ClickDuration);
    }

    // 判断是否是快速双击
    public static final boolean isFastDoubleClick(@Nullable Integer viewId, long duration) {
        long time = System.currentTimeMillis();
        long timeDuration = time - lastClickTime;

        boolean deal = false;

        // Example: id 5 is recorded at t=1000. A click at t=1500 returns true, and one at t=2100
        // returns false and is recorded. A repeat does not refresh lastClickTime, so the window
        // runs from the recorded click.
        if (viewId != null && lastClickId == viewId && lastClickTime > 0 && timeDuration < duration && timeDuration > 0) {
            deal = true;
        } else {
            lastClickTime = time;
            lastClickId = viewId != null ? viewId : 0;
            deal = false;
        }

        return deal;
    }
}
