/*
 * Exposes an enum constant array as a read-only list whose lookups go by each element's ordinal
 * instead of scanning; lastIndexOf delegates to indexOf, so both give the same position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

import java.io.Serializable

class EnumEntriesImpl(
    val entries: Array<out Enum<*>>
) : AbstractList<Enum<*>>(), EnumEntries<Enum<*>>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: Enum<*>): Boolean = containsEntry(element)

    fun containsEntry(element: Enum<*>): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): Enum<*> {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: Enum<*>): Int = indexOfEntry(element)

    /**
     * For example, ordinal 2 gives 2 only if entries[2] is that very object; otherwise, or when
     * the ordinal is out of range, the result is -1.
     */
    fun indexOfEntry(element: Enum<*>): Int = element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1

    override fun lastIndexOf(element: Enum<*>): Int = lastIndexOfEntry(element)

    fun lastIndexOfEntry(element: Enum<*>): Int = indexOf(element)

}
