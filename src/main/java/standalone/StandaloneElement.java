/*
 * Defines an element that passes a fixed bit count of 8 and its creator up to CommonElement.
 */
package standalone;

import base.Creator;

import common.CommonElement;

/**
 * An 8-bit MAC segment.
 */
public class StandaloneElement extends CommonElement {

    public StandaloneElement(int value, int upperValue, Integer prefix, Creator creator) {
        super(value, upperValue, prefix, 8, creator);
    }

    // A copy without the prefix; when zeroed, the bits after the prefix are cleared.
    public Object adjust(boolean zeroed) {
        // Passes this element's prefix only when zeroed, else null.
        return copyWith(zeroed ? prefix : null, false, creator);
    }
}
