/*
 * Unit tests for two small helpers. The first group checks the list that EnumEntriesFactory builds
 * from an enum's values array: its size, positional access, membership and index lookups, and the
 * bounds error past the end. The last test checks that ThrowableSuppressor attaches one exception
 * to another as suppressed, and that a subclass which overrides nothing gets
 * DefaultSuppressionStrategy.
 */
package app

import app.enums.EnumEntriesFactory
import app.exceptions.ThrowableSuppressor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import strategy.DefaultSuppressionStrategy

class LibraryPiecesTest {
    private enum class Band { B1, B3, B7 }
    /**
     * Mode's ordinals 0 and 1 also exist in Band, so the membership checks show that a matching
     * ordinal alone is not enough.
     */
    private enum class Mode { AUTO, LTE }

    @Test
    fun enumEntriesLookUpConstantsByOrdinal() {
        val entries = EnumEntriesFactory.enumEntries(Band.values())

        assertEquals(3, entries.size)
        assertSame(Band.B7, entries[2])
        assertTrue(entries.contains(Band.B3))
        assertEquals(1, entries.indexOf(Band.B3))
        // B3 occurs once, so its first and last index are both 1.
        assertEquals(1, entries.lastIndexOf(Band.B3))
        // A constant of another enum at an ordinal that exists is still not an entry.
        assertFalse(entries.contains(Mode.LTE))
        assertEquals(-1, entries.indexOf(Mode.AUTO))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun enumEntriesRejectAnIndexPastTheEnd() {
        // Mode has two constants, so index 2 is one past the end.
        EnumEntriesFactory.enumEntries(Mode.values())[2]
    }

    @Test
    fun throwableSuppressorAddsTheSuppressedException() {
        // An empty anonymous subclass keeps every default, including createStrategy.
        val suppressor = object : ThrowableSuppressor() {}
        val cause = IllegalStateException("write failed")
        val closing = RuntimeException("close failed")

        suppressor.addSuppressed(cause, closing)

        // Exactly one suppressed entry shows the call added closing once, to cause and not the
        // reverse.
        assertEquals(listOf(closing), cause.suppressed.toList())
        assertTrue(suppressor.createStrategy() is DefaultSuppressionStrategy)
    }
}
