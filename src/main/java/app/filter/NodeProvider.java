/*
 * Holds one NodeCreator per provider, which makes NodeElements and NodeGroupings.
 */
package app.filter;

import base.Creator;

/**
 * The IPv4 network and its maker of segments and sections.
 */
public class NodeProvider {

    public final NodeCreator creator = new NodeCreator();

    public static class NodeCreator implements Creator {

        @Override
        public NodeElement createElement(int lower, int upper, Integer prefix) {
            // Passing this makes every element refer back to the creator that made it.
            return new NodeElement(lower, upper, prefix, this);
        }

        // The array is copied unless it is adopted.
        public NodeGrouping createGrouping(NodeElement[] elements, Integer prefix, boolean adopt) {
            // Adopting keeps the caller's array; the clone is still a NodeElement[].
            return new NodeGrouping(adopt ? elements : elements.clone(), prefix);
        }
    }
}
