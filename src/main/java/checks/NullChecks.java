package checks;

import kotlin.jvm.internal.Intrinsics;

/** Join: Kotlin's parameter null check (throws naming the parameter) under another name. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
