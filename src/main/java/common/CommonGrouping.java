/*
 * Adds to Grouping a check that a run of elements is zero past a prefix length, using each
 * element's own mask.
 */
package common;

import base.Grouping;

/**
 * A grouping of IP elements.
 */
public class CommonGrouping extends Grouping {

    public CommonGrouping(CommonElement[] elements, Integer prefix) {
        super(elements, prefix);
    }

    // True when every bit after prefixLen across the elements is zero.
    public boolean matches(CommonElement[] elements, int prefixLen) {
        for (int i = 0; i < elements.length; i++) {
            CommonElement element = elements[i];
            // The complement keeps only host bits; for a 16-bit element with element prefix 8 it
            // covers 0x00FF, so 0x1200 passes and 0x1201 fails.
            int hostMask = ~element.networkMask(Grouping.elementPrefix(prefixLen, i, element.bitCount));
            if ((element.value & hostMask) != 0 || (element.upperValue & hostMask) != 0) {
                return false;
            }
        }
        return true;
    }
}
