/*
 * Keeps the divisions of a section in one array and walks that array in order to derive the
 * section's width, whether it holds several values and how many values it holds.
 */
package address;

import java.math.BigInteger;

import format.AddressUtils;
import format.DivisionGrouping;

/**
 * Holds the divisions of a section.
 */
public abstract class AddressDivisionGrouping extends AddressUtils implements DivisionGrouping {

    /**
     * Its runtime type is the AddressSegment[] handed in, so storing a division that is not an
     * AddressSegment into it throws ArrayStoreException.
     */
    public final AddressDivision[] segments;

    public Integer cachedPrefixLength;

    public AddressDivisionGrouping(AddressSegment[] segments) {
        this(segments, true);
    }

    // The array is copied unless it is adopted.
    public AddressDivisionGrouping(AddressSegment[] segments, boolean adoptArrayAndPrefix) {
        // When adopted, later writes to the caller's array show here; otherwise the clone keeps
        // this grouping apart from them.
        this.segments = adoptArrayAndPrefix ? segments : segments.clone();
    }

    public abstract AddressDivision getSegmentBase(int index);

    public boolean hasPrefix() {
        return getPrefixLengthValue() != null;
    }

    @Override
    public boolean isMultiple() {
        for (AddressDivision segment : segments) {
            if (segment.isMultiple()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getBitCount() {
        int bits = 0;
        for (AddressDivision segment : segments) {
            bits += segment.getBitCount();
        }
        return bits;
    }

    @Override
    public BigInteger getCount() {
        BigInteger count = BigInteger.ONE;
        for (AddressDivision segment : segments) {
            // Product of each division's value count: divisions 0-255 and 1-2 give 256 * 2 = 512,
            // and no divisions give 1.
            count = count.multiply(BigInteger.valueOf(segment.getUpperValue() - segment.getLowerValue() + 1));
        }
        return count;
    }

    public boolean isSameType(AddressUtils other) {
        // The cast holds because other has this grouping's exact class.
        return other.getClass() == getClass() && ((AddressDivisionGrouping) other).segments.length == segments.length;
    }
}
