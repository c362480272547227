/*
 * A grouping of NodeElements that lists its single-valued sections through Grouping's element
 * iterator, each rebuilt with this grouping's prefix.
 */
package app.filter;

import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

import common.CommonGrouping;

/**
 * An IPv4 section of NodeElements.
 */
public class NodeGrouping extends CommonGrouping {

    public static int stateCode;

    public NodeGrouping(NodeElement[] elements, Integer prefix) {
        super(elements, prefix);
    }

    // The section of the lowest values, which the iterator gives first.
    public NodeGrouping counterpart() {
        // The first array from the iterator holds each element's lower value, and the cast works
        // because that array keeps the NodeElement[] runtime type.
        return new NodeGrouping((NodeElement[]) elementIterator(null, Function.identity()).next(), prefix);
    }

    public Iterator iterator() {
        return filteredIterator(null);
    }

    // Every single-valued section, leaving out those whose elements skip accepts.
    public Iterator filteredIterator(Predicate skip) {
        return elementIterator(skip, array -> new NodeGrouping((NodeElement[]) array, prefix));
    }
}
