package app.enums

object EnumEntriesFactory {
    /**
     * Creates a new instance of [EnumEntries] for specified enum entries.
     */
    fun enumEntries(entries: Array<out Enum<*>>): EnumEntries<Enum<*>> {
        // The array is kept as given, not copied, so later writes to it show through.
        return EnumEntriesImpl(entries)
    }
}
