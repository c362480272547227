/*
 * Exercises AddressSection with a minimal segment type of 8 bits shown in hex, so each section
 * reads like a dotted address with one byte per segment. All sections share one EXPLICIT network.
 */
package address;

import static org.junit.Assert.*;

import core.AddressNetwork;
import core.NegativePrefixException;
import core.PrefixConflictException;

import org.junit.Test;

public class AddressSectionTest {

    // An 8-bit segment written in hex.
    static final class Segment extends AddressSegment {
        final long lower, upper;

        Segment(long lower, long upper, Integer prefix) {
            super(prefix);
            this.lower = lower;
            this.upper = upper;
        }

        public int getBitCount() { return 8; }
        public long getLowerValue() { return lower; }
        public long getUpperValue() { return upper; }
        public int getRadix() { return 16; }
        /**
         * With prefix 4, 0xff >>> 4 is 0x0f, so the network mask is 0xf0 and the host mask 0x0f;
         * prefix 8 gives 0xff and 0.
         */
        public long getNetworkMask(int prefix) { return 0xff & ~(0xff >>> prefix); }
        public long getHostMask(int prefix) { return 0xff >>> prefix; }
    }

    static final AddressNetwork<?, ?, ?, ?, ?> NETWORK = new AddressNetwork<>(AddressNetwork.NetworkType.EXPLICIT);

    static AddressSection section(Segment... segments) {
        return new AddressSection(segments, NETWORK);
    }

    static Segment value(long value) {
        return new Segment(value, value, null);
    }

    @Test
    public void prefixLengthComesFromTheFirstPrefixedSegment() {
        // Two full 8-bit segments plus the third's prefix 4 give 20; the trailing prefix-0 segment
        // agrees with that.
        assertEquals(Integer.valueOf(20), section(value(1), value(2), new Segment(3, 3, 4), new Segment(0, 0, 0)).getPrefixLengthValue());
        assertNull(section(value(1), value(2)).getPrefixLengthValue());
        // After a prefixed segment every later segment must carry prefix 0, so having no prefix or
        // prefix 2 conflicts.
        assertThrows(PrefixConflictException.class, () -> section(new Segment(1, 1, 4), value(2)));
        assertThrows(PrefixConflictException.class, () -> section(new Segment(1, 1, 4), new Segment(0, 0, 2)));
        // The negative prefix is rejected when the segment itself is built.
        assertThrows(NegativePrefixException.class, () -> new Segment(1, 1, -1));
    }

    @Test
    public void prefixBlockChecks() {
        // 10.1.* with the third segment prefixed 0 has section prefix 16 and covers all of its
        // host range.
        AddressSection block = section(value(10), value(1), new Segment(0, 255, 0));
        assertTrue(block.isPrefixBlock());
        assertTrue(block.isMaxPrefixed(16));
        // At 8 bits the second segment would have to span 0-255, but it holds only 1.
        assertFalse(block.isMaxPrefixed(8));
        assertTrue(block.isPrefixCompatible(16));
        // 10.0-3.* with prefix 16 is a /14 block but not a /16 one; its ranges still fit /16.
        AddressSection wide = section(value(10), new Segment(0, 3, null), new Segment(0, 255, 0));
        assertFalse(wide.isPrefixBlock());
        assertTrue(wide.isMaxPrefixed(14));
        assertTrue(wide.isPrefixCompatible(16));
        assertTrue(wide.isPrefixed());
        // 0-127 covers only half the host range, so every check fails, even isPrefixed despite the
        // prefix-0 segment.
        AddressSection half = section(value(10), value(1), new Segment(0, 127, 0));
        assertFalse(half.isPrefixBlock());
        assertFalse(half.isPrefixCompatible(16));
        assertFalse(half.isPrefixed());
        // 25 exceeds the 24 bits of three segments.
        assertThrows(IllegalArgumentException.class, () -> block.isMaxPrefixed(25));
    }

    @Test
    public void compareSectionsOrdersSmallerBlocksFirst() {
        AddressSection slash24 = section(value(10), value(1), value(2), new Segment(0, 255, 0));
        AddressSection slash16 = section(value(10), value(1), new Segment(0, 255, 0), new Segment(0, 255, 0));
        AddressSection single = section(value(10), value(1), value(2), value(3));
        // The /24 holds 256 addresses against 65536 for the /16, so it sorts first; only the sign
        // is fixed here, while a single address against a block yields exactly -1 or 1.
        assertTrue(slash24.compareSections(slash16) < 0);
        assertTrue(slash16.compareSections(slash24) > 0);
        assertEquals(-1, single.compareSections(slash24));
        assertEquals(1, slash24.compareSections(single));
    }

    @Test
    public void zeroRunsAreCachedRangeLists() {
        // Zeros sit at indices 1-2 and 4, reported as half-open [start,end) runs.
        AddressSection.SegmentArray runs = section(value(1), value(0), value(0), value(2), value(0)).getZeroSegments(false);
        assertEquals("[[1,3], [4,5]]", runs.toString());
        // Another section with zeros in the same places gets the same object back, so results are
        // shared by zero pattern.
        assertSame(runs, section(value(5), value(0), value(0), value(7), value(0)).getZeroSegments(false));
    }

    @Test
    public void segmentStrings() {
        assertEquals("1a", value(0x1a).toCanonicalString());
        assertEquals("1a", value(0x1a).getCompressedString());
        assertEquals("10-1f", new Segment(0x10, 0x1f, null).toCanonicalString());
        // 0x10-0x1f is exactly the /4 block 0x10 with host bits 0-f, so both strings agree.
        assertEquals("10-1f", new Segment(0x10, 0x1f, 4).getCompressedString());
        // Not a /4 block, so the canonical string drops the host bits of the upper value.
        assertEquals("10-30", new Segment(0x10, 0x3f, 4).toCanonicalString());
        assertEquals("10-3f", new Segment(0x10, 0x3f, 4).getCompressedString());
        // The full 0-255 range compresses to "*".
        assertEquals("*", new Segment(0, 255, 4).getCompressedString());
        // The normalized string keeps the upper value and does not take the canonical string's place.
        Segment normalizedFirst = new Segment(0x10, 0x3f, 4), canonicalFirst = new Segment(0x10, 0x3f, 4);
        assertEquals("10-3f", normalizedFirst.getNormalizedString());
        assertEquals("10-30", normalizedFirst.toCanonicalString());
        assertEquals("10-30", canonicalFirst.toCanonicalString());
        assertEquals("10-3f", canonicalFirst.getNormalizedString());
        StringBuilder digits = new StringBuilder();
        // The true flag makes the hex digits upper case.
        value(0x1a).appendDigits(16, true, digits);
        assertEquals("1A", digits.toString());
    }

    @Test
    public void adoptedSegmentsWorkOutThePrefixLater() {
        // true marks the segment array as adopted; the prefix 8 comes from the second segment's
        // prefix 0 after one 8-bit segment.
        AddressSection adopted = new AddressSection(new AddressSegment[] {value(1), new Segment(0, 255, 0)}, true, NETWORK);
        assertSame(NETWORK, adopted.getNetwork());
        assertEquals(Integer.valueOf(8), adopted.getPrefixLengthValue());
    }
}
