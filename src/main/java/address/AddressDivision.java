/*
 * Gives subclasses the checks and strings derived from a division's bounds. A division spans
 * getLowerValue() to getUpperValue() within getBitCount() bits. Subclasses supply the bounds,
 * width, radix and digit formatting. The concrete methods here build single-value or range
 * strings, the all-ones mask and the prefix range test from those.
 */
package address;

import common.ValueUtils;

import division.SegmentBase;
import division.SegmentRange;

import format.DivisionView;
import format.SegmentValue;

/**
 * A numeric division holding the values lower to upper of getBitCount() bits.
 */
public abstract class AddressDivision extends DivisionView implements SegmentValue, SegmentBase, SegmentRange {

    /**
     * Transient, so Java serialization leaves it out.
     */
    public transient String cachedCompressedString;

    public abstract int getBitCount();

    public abstract long getLowerValue();

    public abstract long getUpperValue();

    public abstract int getRadix();

    public abstract String getCompressedString();

    public abstract void appendDigits(int radix, boolean uppercase, StringBuilder appendable);

    public abstract String toCanonicalString();

    public abstract boolean isAllRange();

    public abstract String getNormalizedString();

    public abstract boolean matchesPrefixLow(long lower, long upper, int prefixLen);

    public abstract boolean matchesPrefixHigh(long lower, long upper, int prefixLen);

    public boolean isMultiple() {
        return getLowerValue() != getUpperValue();
    }

    public boolean isZero() {
        return !isMultiple() && getLowerValue() == 0;
    }

    public long getFullMask() {
        // All-ones mask of the division's width: 8 bits gives -1L << 8 = 0x...ff00, which inverts
        // to 0xff, 255.
        return ~(-1L << getBitCount());
    }

    // The wildcard for a division spanning all its values, else null.
    public String getWildcardString() {
        return ValueUtils.isFullRange(this) ? "*" : null;
    }

    public String formatRange(long lower, long upper, int radix) {
        return Long.toString(lower, radix) + '-' + Long.toString(upper, radix);
    }

    public String toStandardString() {
        // Example: bounds 1 and 5 in radix 10 give "1-5", and a single value 10 in radix 16 gives
        // "a".
        return isMultiple() ? formatRange(getLowerValue(), getUpperValue(), getRadix()) : Long.toString(getLowerValue(), getRadix());
    }

    /**
     * True when lower has no bits outside networkMask and finalUpper equals upper with every
     * hostMask bit set.
     */
    public boolean matchesRange(long lower, long upper, long finalUpper, long networkMask, long hostMask) {
        // Example with networkMask 0xf0 and hostMask 0x0f: lower 0x30 passes and 0x31 fails, and
        // upper 0x30 needs finalUpper 0x3f.
        return lower == (lower & networkMask) && finalUpper == (upper | hostMask);
    }
}
