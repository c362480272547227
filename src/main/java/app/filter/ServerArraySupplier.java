/*
 * Supplies the element array of a captured grouping's counterpart, reading node or extended types
 * by mode; the array is looked up on each get call, not at construction.
 */
package app.filter;

import java.util.function.Supplier;

import common.CommonGrouping;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedProvider;

public final class ServerArraySupplier implements Supplier {
    public final int mode;

    public final Object source;

    public ServerArraySupplier(CommonGrouping grouping, int mode) {
        this.mode = mode;
        this.source = grouping;
    }

    @Override
    public final Object get() {
        // Mode 0 expects a node grouping; every other mode expects an extended one.
        switch (this.mode) {
            case 0:
                return (NodeElement[]) ((NodeGrouping) this.source).counterpart().elements;
            default:
                ExtendedGrouping grouping = (ExtendedGrouping) this.source;
                ExtendedProvider.ExtendedCreator[] creators = ExtendedGrouping.creators;
                return (ExtendedElement[]) grouping.extendedCounterpart().elements;
        }
    }
}
