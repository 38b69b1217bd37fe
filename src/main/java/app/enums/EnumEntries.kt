package app.enums

/**
 * A read-only list of an enum's constants, in ordinal order.
 */
interface EnumEntries<E> : List<E>
