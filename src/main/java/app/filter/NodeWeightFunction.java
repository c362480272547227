/*
 * Computes, for each node item, the weight of its grouping under the weight type fixed at
 * construction.
 */
package app.filter;

import java.util.function.ToLongFunction;

import base.Grouping;

public final class NodeWeightFunction implements ToLongFunction {
    public final int type;

    public NodeWeightFunction(int type) {
        this.type = type;
    }

    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object obj) {
        int weightType = this.type;
        return Grouping.weight(((NodeItem) obj).getGrouping(), weightType);
    }
}
