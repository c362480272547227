/*
 * Wraps an IPv6 section and can walk every single address in it.
 */
package extended;

import java.util.Iterator;

/**
 * An IPv6 address.
 */
public class ExtendedItem {

    public final ExtendedGrouping grouping;

    public ExtendedItem(ExtendedGrouping grouping) {
        this.grouping = grouping;
    }

    public ExtendedGrouping getGrouping() {
        return grouping;
    }

    // Every single address within this one.
    public Iterator iterator() {
        // Each array from the walk becomes a new section that keeps this section's prefix, wrapped
        // as its own item.
        return grouping.elementIterator(null, array -> new ExtendedItem(new ExtendedGrouping((ExtendedElement[]) array, grouping.prefix)));
    }
}
