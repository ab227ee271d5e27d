/*
 * Copies a collection into an array sized by its reported size, but the iterator decides the final
 * length: extra elements grow the array through newSize, and missing ones trim it. a always builds
 * a new array, while b reuses the caller's array when it fits and otherwise creates one with the
 * same component type.
 */
@file:JvmName("m_2")
@file:Suppress("UNCHECKED_CAST")

package kotlin.jvm.internal

@JvmField
val a: Array<Any?> = arrayOfNulls<Any?>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a

    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext()) return result

            result = result.copyOf(newSize(i))
        } else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

fun b(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) throw NullPointerException()
    val size = collection.size
    // For an empty collection, a non-empty given array gets null at index 0 to mark its end.
    if (size == 0) return a.apply { if (isNotEmpty()) this[0] = null }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a.apply { if (isNotEmpty()) this[0] = null }

    var result: Array<Any?> = if (size <= a.size) {
        a
    } else {
        java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext()) return result

            result = result.copyOf(newSize(i))
        } else if (!iterator.hasNext()) {
            // When the reused array is filled only partly, a null after the last element marks the
            // end instead of trimming the array.
            if (result === a) {
                a[i] = null
                return a
            }

            return result.copyOf(i)
        }
    }
}

private fun newSize(oldSize: Int): Int {
    // Grow by about half; on overflow fall back to the largest allowed size
    val capacity = (oldSize * 3 + 1) ushr 1
    // For example, 4 grows to (13 ushr 1) = 6; a result that does not grow means the
    // multiplication overflowed.
    if (capacity <= oldSize) {
        if (oldSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        return Int.MAX_VALUE - 2
    }
    return capacity
}
