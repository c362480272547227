/*
 * Fixes CommonElement's width at 16 bits for IPv6 segments.
 */
package extended;

import base.Creator;

import common.CommonElement;

/**
 * A 16-bit IPv6 segment.
 */
public class ExtendedElement extends CommonElement {

    public ExtendedElement(int value, int upperValue, Integer prefix, Creator creator) {
        super(value, upperValue, prefix, 16, creator);
    }

    // A copy without the prefix; when zeroed, the bits after the prefix are cleared.
    public Object transform(boolean zeroed) {
        // With zeroed, value 0x12FF and prefix 8 become 0x1200; otherwise the null prefix masks
        // nothing and the values stay as they are.
        return copyWith(zeroed ? prefix : null, false, creator);
    }
}
