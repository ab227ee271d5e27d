package logging

import log.Logger as AppLog

/** Join: this name stands for the app's one logger, [log.Logger]; Java callers use its companion and writer. */
class Logger {
    companion object {
        @JvmField
        val writer = LogWriter()

        fun tag(tag: String) = AppLog.tag(tag)

        fun d(msg: String) = AppLog.d(msg)

        fun log(msg: String) = AppLog.log(msg)
    }

    class LogWriter {
        fun tag(tag: String) = AppLog.tag(tag)

        fun log(msg: String, vararg args: Any?) = AppLog.log(msg, *args)
    }
}
