/*
 * Adapts a node creator to the element factory interface by binding one index, so create(lower,
 * upper) forwards both bounds plus that stored index to the creator.
 */
package app.filter;

import common.CommonElement;
import series.Factories;

public final class CacheQueryAdapter implements Factories.ElementFactory {

    public final NodeProvider.NodeCreator creator;

    public final Integer index;

    public CacheQueryAdapter(NodeProvider.NodeCreator creator, Integer index) {
        this.creator = creator;
        this.index = index;
    }

    @Override
    public final CommonElement create(int lower, int upper) {
        return this.creator.createElement(lower, upper, this.index);
    }
}
