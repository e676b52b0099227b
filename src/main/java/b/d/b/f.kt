/*
 * Copies a collection into an array. The first function always allocates a new array, while the
 * second fills the caller's array when it is big enough. The reported size is only a first guess:
 * the iterator decides how many elements land. A full array grows by about half while more
 * elements remain, and an array the iterator leaves part empty is trimmed or null-terminated.
 */
@file:JvmName("f")

package b.d.b

/**
 * Shared result for empty input, so no new zero-length array is made per call.
 */
private val EMPTY = emptyArray<Any?>()

fun a(collection: Collection<*>): Array<out Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Growth is (index*3+1)>>>1: at index 10 this gives 15. If overflow leaves that no
            // larger than index, the size is capped at Int.MAX_VALUE-2, and it throws
            // OutOfMemoryError once already there.
            val newSize = (index * 3 + 1).ushr(1).let { if (it <= index) { if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2 } else it }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(index)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // An empty collection returns the caller's array with slot 0 nulled to mark the end.
        return if (array.isNotEmpty()) { array[0] = null; array } else array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return if (array.isNotEmpty()) { array[0] = null; array } else array
    }
    // A fresh array is created through reflection with the caller's component type, so the result
    // keeps that element type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            val newSize = (index * 3 + 1).ushr(1).let { if (it <= index) { if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2 } else it }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return if (result === array) {
                // With 2 elements in a 5-slot array, slot 2 becomes null and slots 3 and 4 keep
                // their old values.
                array[index] = null // null-terminate
                array
            } else {
                // A grown or new array is trimmed to exactly index elements.
                result.copyOf(index)
            }
        }
    }
}
