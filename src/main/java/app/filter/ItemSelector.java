/*
 * Maps a position to a converted element of a captured grouping. Mode 0 reads a node grouping,
 * mode 1 an extended grouping, and any other value a standalone grouping. The stored flag goes to
 * each element's conversion, inverted for node and extended elements and unchanged for standalone
 * ones.
 */
package app.filter;

import java.util.function.IntFunction;

import base.Grouping;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedProvider;
import standalone.StandaloneElement;
import standalone.StandaloneGrouping;
import standalone.StandaloneProvider;

public final class ItemSelector implements IntFunction {

    public final int mode;

    public final Object source;

    public final boolean flag;

    public ItemSelector(Grouping grouping, boolean flag, int mode) {
        this.mode = mode;
        this.source = grouping;
        this.flag = flag;
    }

    @Override
    public final Object apply(int i) {
        switch (this.mode) {
            case 0: {
                NodeGrouping grouping = (NodeGrouping) this.source;
                boolean enabled = this.flag;
                // i must lie inside the element array, or ArrayIndexOutOfBoundsException is
                // thrown. For example, a flag of true calls convert(false).
                return ((NodeElement) grouping.elementArray()[i]).convert(!enabled);
            }
            case 1: {
                ExtendedGrouping grouping = (ExtendedGrouping) this.source;
                boolean enabled = this.flag;
                ExtendedProvider.ExtendedCreator[] creators = ExtendedGrouping.creators;
                return ((ExtendedElement) grouping.elementArray()[i]).transform(!enabled);
            }
            default: {
                StandaloneGrouping local = (StandaloneGrouping) this.source;
                boolean enabled = this.flag;
                StandaloneProvider.StandaloneCreator[][] creatorTable = StandaloneGrouping.creatorTable;
                // Both branches pass the flag straight through, so true gives adjust(true) and
                // false gives adjust(false).
                return enabled ? ((StandaloneElement) local.elements[i]).adjust(true) : ((StandaloneElement) local.elements[i]).adjust(false);
            }
        }
    }
}
