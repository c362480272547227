/*
 * Pairs two element arrays into a NodeRange whose ends are NodeItems built by one NodeCreator,
 * with no prefix.
 */
package app.filter;

import java.util.function.BiFunction;

/**
 * Builds the IPv4 range between two bound element arrays, for range splits.
 */
public final class CreatorPredicate implements BiFunction<Object, Object, Object> {

    public final NodeProvider.NodeCreator creator;

    public CreatorPredicate(NodeProvider.NodeCreator creator) {
        this.creator = creator;
    }

    @Override
    public Object apply(Object lower, Object upper) {
        // Both arrays must be NodeElement[] at runtime, and both are adopted, not copied.
        return new NodeRange(new NodeItem(creator.createGrouping((NodeElement[]) lower, null, true)),
                new NodeItem(creator.createGrouping((NodeElement[]) upper, null, true)));
    }
}
