/*
 * An IPv6 section that can give its lowest single-valued counterpart, which reuses the section's
 * own prefix.
 */
package extended;

import java.util.function.Function;

import common.CommonGrouping;

/**
 * An IPv6 section of ExtendedElements.
 */
public class ExtendedGrouping extends CommonGrouping {

    public static ExtendedProvider.ExtendedCreator[] creators;

    public ExtendedGrouping(ExtendedElement[] elements, Integer prefix) {
        super(elements, prefix);
    }

    // The section of the lowest values, which the iterator gives first.
    public ExtendedGrouping extendedCounterpart() {
        // The identity function makes next return the raw element array, which is cast and wrapped
        // directly.
        return new ExtendedGrouping((ExtendedElement[]) elementIterator(null, Function.identity()).next(), prefix);
    }
}
