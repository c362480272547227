/*
 * Each provider owns one ExtendedCreator, which builds segments and sections.
 */
package extended;

import base.Creator;

/**
 * The IPv6 network and its maker of segments and sections.
 */
public class ExtendedProvider {

    public final ExtendedCreator creator = new ExtendedCreator();

    public static class ExtendedCreator implements Creator {

        @Override
        public ExtendedElement createElement(int lower, int upper, Integer prefix) {
            // Passing this as the creator means later copies of the element, made through
            // copyWith, come from the same creator.
            return new ExtendedElement(lower, upper, prefix, this);
        }

        // The array is copied unless it is adopted.
        public ExtendedGrouping createGrouping(ExtendedElement[] elements, Integer prefix, boolean adopt) {
            // The clone is shallow: a new array that holds the same elements.
            return new ExtendedGrouping(adopt ? elements : elements.clone(), prefix);
        }
    }
}
