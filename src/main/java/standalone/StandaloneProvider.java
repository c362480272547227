/*
 * Supplies a creator that builds elements, groupings and items, with each element keeping a
 * reference to the creator that made it.
 */
package standalone;

import base.Creator;

/**
 * The MAC network and its maker of segments, sections and addresses.
 */
public class StandaloneProvider {

    public final StandaloneCreator creator = new StandaloneCreator();

    public static class StandaloneCreator implements Creator {

        @Override
        public StandaloneElement createElement(int lower, int upper, Integer prefix) {
            return new StandaloneElement(lower, upper, prefix, this);
        }

        // The array is copied unless it is adopted.
        public StandaloneGrouping createGrouping(StandaloneElement[] elements, Integer prefix, boolean adopt) {
            // Without adopt, later writes to the caller's array do not reach the grouping, but
            // clone() is shallow, so the element objects themselves are shared.
            return new StandaloneGrouping(adopt ? elements : elements.clone(), prefix);
        }

        public StandaloneItem createItem(StandaloneElement[] elements, Integer prefix, boolean adopt) {
            return new StandaloneItem(createGrouping(elements, prefix, adopt));
        }
    }
}
