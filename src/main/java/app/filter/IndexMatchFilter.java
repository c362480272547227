/*
 * Predicate over element arrays that asks a captured grouping whether the array matches at a fixed
 * index, with mode choosing between node and extended element types.
 */
package app.filter;

import java.util.function.Predicate;

import common.CommonGrouping;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedProvider;

public final class IndexMatchFilter implements Predicate {
    public final int mode;
    public final Object source;
    public final int index;

    public IndexMatchFilter(CommonGrouping source, int index, int mode) {
        this.mode = mode;
        this.source = source;
        this.index = index;
    }

    @Override
    public final boolean test(Object item) {
        // Mode 0 treats source and item as node types and any other mode as extended types, so a
        // mismatched mode or item throws ClassCastException.
        switch (this.mode) {
            case 0: {
                CommonGrouping source = (NodeGrouping) this.source;
                int index = this.index;
                NodeElement[] elements = (NodeElement[]) item;
                return source.matches(elements, index);
            }
            default: {
                CommonGrouping source = (ExtendedGrouping) this.source;
                int index = this.index;
                ExtendedElement[] elements = (ExtendedElement[]) item;
                ExtendedProvider.ExtendedCreator[] creators = ExtendedGrouping.creators;
                return source.matches(elements, index);
            }
        }
    }
}
