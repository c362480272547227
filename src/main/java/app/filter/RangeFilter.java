/*
 * Predicate over series entries that checks an entry's grouping against a start-end range through
 * the shared range test. Mode picks the family: 0 for node, 1 for extended, anything else
 * standalone. Each branch casts the stored creator and the entry value to that family, takes the
 * grouping's element array as the pool, and supplies a function built from the same creator and
 * index.
 */
package app.filter;

import java.util.function.Predicate;

import base.Creator;
import base.Grouping;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedGroupingFunction;
import extended.ExtendedProvider;
import series.Series;
import standalone.StandaloneElement;
import standalone.StandaloneGrouping;
import standalone.StandaloneProvider;

public final class RangeFilter implements Predicate {

    public final int mode;

    public final Object source;

    public final Integer index;

    public final int start;

    public final int end;

    /**
     * creator must belong to the family that mode selects, or test throws ClassCastException.
     */
    public RangeFilter(Creator creator, Integer index, int start, int end, int mode) {
        this.mode = mode;
        this.source = creator;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean test(Object item) {
        switch (this.mode) {
            case 0: {
                NodeProvider.NodeCreator source = (NodeProvider.NodeCreator) this.source;
                Integer index = this.index;
                int start = this.start;
                int end = this.end;
                Series.Entry input = (Series.Entry) item;

                NodeElement[] pool = (NodeElement[]) ((NodeGrouping) input.value()).elements;
                // Mode 0 of the selection function rebuilds node groupings from element arrays
                // with this creator and index.
                SelectionFunction selector = new SelectionFunction(source, index, 0);

                return Grouping.testRange(input, selector, source, pool, start, end, index);
            }

            case 1: {
                ExtendedProvider.ExtendedCreator source = (ExtendedProvider.ExtendedCreator) this.source;
                Integer index = this.index;
                int start = this.start;
                int end = this.end;
                Series.Entry input = (Series.Entry) item;
                ExtendedProvider.ExtendedCreator[] creators = ExtendedGrouping.creators;

                // The entry value must be an extended grouping; its elements form the pool.
                ExtendedGrouping ctx = (ExtendedGrouping) input.value();
                ExtendedElement[] pool = (ExtendedElement[]) ctx.elements;

                ExtendedGroupingFunction generator = new ExtendedGroupingFunction(
                        source,
                        index
                );

                return Grouping.testRange(input, generator, source, pool, start, end, index);
            }

            default: {
                StandaloneProvider.StandaloneCreator source = (StandaloneProvider.StandaloneCreator) this.source;
                Integer index = this.index;
                int start = this.start;
                int end = this.end;
                Series.Entry input = (Series.Entry) item;
                StandaloneProvider.StandaloneCreator[][] creatorTable = StandaloneGrouping.creatorTable;

                StandaloneGrouping ctx = (StandaloneGrouping) input.value();
                StandaloneElement[] pool = (StandaloneElement[]) ctx.elements;

                CreationFunction generator = new CreationFunction(
                        source,
                        index,
                        2
                );

                // Start, end and index reach the range test unchanged in every branch; only the
                // pool, the function and the creator types differ.
                return Grouping.testRange(input, generator, source, pool, start, end, index);
            }
        }
    }
}
