/*
 * Wraps a StandaloneGrouping as an item.
 */
package standalone;

import java.util.Iterator;

/**
 * A MAC address.
 */
public class StandaloneItem {

    public final StandaloneGrouping grouping;

    public StandaloneItem(StandaloneGrouping grouping) {
        this.grouping = grouping;
    }

    // Every single address within this one.
    public Iterator iterator() {
        // Each array the grouping yields becomes a new grouping with this item's prefix, wrapped
        // as a new item.
        return grouping.elementIterator(null, array -> new StandaloneItem(new StandaloneGrouping((StandaloneElement[]) array, grouping.prefix)));
    }
}
