package log

import timber.log.Timber

/**
 * The app's one debug logger: set a tag, then log a message. Every other logger name in the tree
 * (logger.Logger, logging.Logger, log.AppLogger, billing.Logger) hands on to this object.
 * The tag applies to the next message only, as Timber's tag does.
 */
object Logger {
    /** The writer form used by ApiCacheUtil (setTag, then log): the logger itself. */
    @JvmStatic
    val logWriter: Logger
        get() = this

    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic
    fun setTag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic
    fun d(msg: String) {
        Timber.d(msg)
    }

    @JvmStatic
    fun w(msg: String) {
        Timber.w(msg)
    }

    @JvmStatic
    fun log(msg: String, vararg args: Any?) {
        Timber.d(msg, *args)
    }
}
