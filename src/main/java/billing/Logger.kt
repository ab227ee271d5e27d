package billing

import log.Logger as SharedLogger

/** The billing log, handed on to the app's one logger under the tag "billing". */
object Logger {
    @JvmStatic
    fun log(msg: String) {
        SharedLogger.tag("billing")
        SharedLogger.log(msg)
    }
}
