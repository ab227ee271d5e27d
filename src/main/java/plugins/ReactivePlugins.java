package plugins;

import io.reactivex.plugins.RxJavaPlugins;

/** Join: RxJavaPlugins.onError (errors that can no longer be delivered) under another name. */
public final class ReactivePlugins {
    private ReactivePlugins() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
