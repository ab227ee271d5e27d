/*
 * Counts regular and unconfined uses of a dispatcher in c and keeps an optional queue e of j0_2
 * tasks. Each regular increment sets d. When a decrement brings c to zero or below while d is set,
 * shutdown is called. w0 takes one task from the head of the queue and runs it. v0 returns f if a
 * task ran and Long.MAX_VALUE if none did, and s0 appends a task, doubling the array when it
 * fills.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.ArrayQueue

internal abstract class r0_2 : CoroutineDispatcher() {
    // regular uses count in the low 32 bits, unconfined uses in the high 32 bits
    @JvmField
    var c = 0L
    @JvmField
    var d = false
    @JvmField
    var e: ArrayQueue<j0_2<*>>? = null

    fun u0(): Boolean = c >= r0(unconfined = true)
    /**
     * Example: one regular use and two unconfined uses give c = 1 + 2·2^32, so u0 is true whenever
     * at least one unconfined use is counted.
     */
    fun r0(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L
    fun t0(unconfined: Boolean) {
        c += r0(unconfined)
        if (!unconfined) d = true
    }
    fun q0(unconfined: Boolean) {
        c -= r0(unconfined)
        if (c > 0) return
        if (d) shutdown()
    }
    open fun shutdown() {}

    open fun v0(): Long =
        if (!w0()) { Long.MAX_VALUE } else { f.toLong() }

    fun w0(): Boolean {
        val queue = e ?: return false
        // Equal head and tail indices mean the queue is empty.
        val task = if (queue.b == queue.c) null else {
            val elements = queue.a
            val head = queue.b
            val element = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            element as j0_2<*>
        }
        task ?: return false
        task.run()
        return true
    }

    fun s0(task: j0_2<*>)  {
        val queue = e ?: ArrayQueue<j0_2<*>>().also { e = it }
        val elements = queue.a
        elements[queue.c] = task
        queue.c = (queue.c + 1) and (elements.size - 1)
        if (queue.c == queue.b) {
            // queue is full: double the array, head..end first, then start..head after it
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = queue.b)
            elements.copyInto(newElements, elements.size - queue.b, endIndex = queue.b)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    companion object {
        const val f = 0
    }
}
