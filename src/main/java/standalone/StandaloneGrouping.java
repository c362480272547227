/*
 * Defines a grouping of StandaloneElements with an optional prefix, plus a shared static creator
 * table.
 */
package standalone;

import base.Grouping;

/**
 * A MAC section of StandaloneElements.
 */
public class StandaloneGrouping extends Grouping {

    public static StandaloneProvider.StandaloneCreator[][] creatorTable;

    public StandaloneGrouping(StandaloneElement[] elements, Integer prefix) {
        super(elements, prefix);
    }
}
