/*
 * Function adapter that hands an element array to a StandaloneCreator, which makes a new grouping
 * carrying the prefix fixed at construction.
 */
package app.filter;

import java.util.function.Function;

import standalone.StandaloneElement;
import standalone.StandaloneProvider;

/**
 * Turns a StandaloneElement array into a StandaloneGrouping with the captured prefix. The only
 * mode callers pass is 2.
 */
public final class CreationFunction implements Function {

    public final StandaloneProvider.StandaloneCreator creator;
    public final Integer prefix;
    public final int mode;

    public CreationFunction(StandaloneProvider.StandaloneCreator creator, Integer prefix, int mode) {
        this.creator = creator;
        this.prefix = prefix;
        this.mode = mode;
    }

    @Override
    public Object apply(Object elements) {
        // The argument's runtime type must be StandaloneElement[], and the array is adopted, so
        // later changes to it show in the grouping.
        return creator.createGrouping((StandaloneElement[]) elements, prefix, true);
    }
}
