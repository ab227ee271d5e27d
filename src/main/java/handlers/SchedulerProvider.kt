package handlers

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/** Join: RxJavaPlugins' global error handler under another name. */
object SchedulerProvider {
    var errorHandler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}
