package log

/** Join: t (tag) and w (write) of FreePlanRepository, handed on to [Logger]. */
object AppLogger {
    @JvmStatic
    fun t(tag: String) = Logger.tag(tag)

    @JvmStatic
    fun w(msg: String) = Logger.w(msg)
}
