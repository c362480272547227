/*
 * Turns an element array into a grouping-like object using a stored creator and index: mode 0
 * builds a node grouping, any other mode a standalone item.
 */
package app.filter;

import java.util.function.Function;

import base.Creator;
import standalone.StandaloneElement;
import standalone.StandaloneGrouping;
import standalone.StandaloneItem;
import standalone.StandaloneProvider;

public final class SelectionFunction implements Function {
    public final int mode;
    public final Object source;

    public final Integer next;

    /**
     * creator must match the family chosen by mode; a node creator with a nonzero mode fails its
     * cast in apply.
     */
    public SelectionFunction(Creator creator, Integer next, int mode) {
        this.mode = mode;
        this.source = creator;
        this.next = next;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0: {
                NodeProvider.NodeCreator creator = (NodeProvider.NodeCreator) this.source;
                Integer num = this.next;
                NodeElement[] elements = (NodeElement[]) obj;
                // The stored index may be null; it is forwarded as is, together with true.
                return (NodeGrouping) creator.createGrouping(elements, num, true);
            }
            default: {
                StandaloneProvider.StandaloneCreator creator = (StandaloneProvider.StandaloneCreator) this.source;
                Integer num = this.next;
                StandaloneElement[] elements = (StandaloneElement[]) obj;
                StandaloneProvider.StandaloneCreator[][] creatorTable = StandaloneGrouping.creatorTable;
                return (StandaloneItem) creator.createItem(elements, num, true);
            }
        }
    }
}
