/*
 * Predicate that keeps element arrays which a fixed node grouping matches at a fixed index; the
 * iterator callback in the connection adapter builds one per call.
 */
package app.filter;

import java.util.function.Predicate;

import common.CommonGrouping;

public final class ListIndexFilter implements Predicate {

    public final NodeGrouping list;
    public final Integer index;

    public ListIndexFilter(NodeGrouping list, Integer index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final boolean test(Object obj) {
        CommonGrouping grouping = list;
        Integer num = index;
        NodeElement[] elements = (NodeElement[]) obj;
        return grouping.matches(elements, num);
    }
}
