/*
 * Provides a reflective typed-array allocator and an upper-bound check for an exclusive end index.
 */
package util

fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
    return java.lang.reflect.Array.newInstance(
        reference.javaClass.componentType,
        size
    ) as Array<T>
}

fun checkToIndex(toIndex: Int, size: Int) {
    // A toIndex equal to size passes the check, so the end index is exclusive.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
