/*
 * Base for address segments that hold a range of values with an optional prefix. networkMask turns
 * a prefix into a bit mask. matches uses that mask to tell whether masking would change the
 * element, and copyWith uses it to build the masked copy through a Creator.
 */
package common;

import java.util.Objects;

import base.Creator;

/**
 * An element holding the values value to upperValue of bitCount bits, with an optional prefix,
 * made by its creator.
 */
public abstract class CommonElement {

    public final int value;
    public final int upperValue;
    public final Integer prefix;
    public final int bitCount;
    public final Creator creator;

    public CommonElement(int value, int upperValue, Integer prefix, int bitCount, Creator creator) {
        this.value = value;
        this.upperValue = upperValue;
        this.prefix = prefix;
        this.bitCount = bitCount;
        this.creator = creator;
    }

    public Creator getCreator() {
        return creator;
    }

    // The bits the prefix covers; no prefix covers all of them.
    public int networkMask(Integer prefix) {
        int full = (1 << bitCount) - 1;
        // For bitCount 16 and prefix 4, full is 0xFFFF, full >>> 4 is 0x0FFF and the result is
        // 0xF000; prefix 0 gives 0.
        return prefix == null || prefix >= bitCount ? full : full & ~(full >>> prefix);
    }

    // True when copyWith with the same arguments gives a different element.
    public boolean matches(Integer prefix, boolean withPrefix) {
        int mask = networkMask(prefix);
        // For example, value 0x12FF with mask 0xFF00 loses bits, so this is true even when the
        // prefixes agree.
        return !Objects.equals(withPrefix ? prefix : null, this.prefix) || (value & mask) != value || (upperValue & mask) != upperValue;
    }

    // A copy keeping only the bits the prefix covers, carrying the prefix when withPrefix.
    public CommonElement copyWith(Integer prefix, boolean withPrefix, Creator creator) {
        int mask = networkMask(prefix);
        return creator.createElement(value & mask, upperValue & mask, withPrefix ? prefix : null);
    }
}
