/*
 * Binds a creator and a prefix, so code that holds only a Function can turn element arrays into
 * sections.
 */
package extended;

import java.util.function.Function;

/**
 * Turns an ExtendedElement array into an ExtendedGrouping with the captured prefix.
 */
public final class ExtendedGroupingFunction implements Function {

    public final ExtendedProvider.ExtendedCreator creator;
    public final Integer prefix;

    public ExtendedGroupingFunction(ExtendedProvider.ExtendedCreator creator, Integer prefix) {
        this.creator = creator;
        this.prefix = prefix;
    }

    @Override
    public Object apply(Object elements) {
        // adopt is true, so the array is used as given rather than cloned; a later change to it
        // would show in the section.
        return creator.createGrouping((ExtendedElement[]) elements, prefix, true);
    }
}
