/*
 * Copies a collection into an Object array without trusting its reported size, so collections that
 * grow or shrink during iteration are handled. Both functions start with an array of the reported
 * size. They enlarge it by about half while the iterator still has elements and trim it when the
 * iterator ends early. toTypedArray also reuses the caller's array when it is large enough.
 */
@file:JvmName("CollectionToArray")

package app.util.collections

import java.util.Arrays

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The collection grew while iterating: enlarge by about half
                    var newSize = next * 3 + 1 ushr 1
                    // The new size is (next*3+1) ushr 1, so next 4 gives 6. When that is not
                    // larger than next, as after integer overflow, the size is capped at
                    // 2147483645, and OutOfMemoryError is thrown once next has reached that cap.
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The collection shrank while iterating: trim to the real count
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return EMPTY_ARRAY
}

fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    // For an empty collection, the caller's array comes back with its first slot set to null, so a
    // reader that stops at null sees no elements.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // Reuse the given array when it is large enough, else create one of the same component type
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // The array is created by reflection so its runtime element type matches the caller's
        // array, and later copyOf calls keep that type.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            var newSize = next * 3 + 1 ushr 1
            if (newSize <= next) {
                if (next >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // Mark the end of the elements in the caller's array
                array[next] = null
                return array
            }
            return Arrays.copyOf(result, next)
        }
        i = next
    }
}

/**
 * A single zero-length array is shared by every empty result of toArray, and since it has no
 * slots, no write can pass from one caller to another.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
