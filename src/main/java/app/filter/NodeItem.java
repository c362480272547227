/*
 * Wraps one NodeGrouping, fixed at construction, as the address value.
 */
package app.filter;

/**
 * An IPv4 address.
 */
public class NodeItem {

    public final NodeGrouping grouping;

    public NodeItem(NodeGrouping grouping) {
        this.grouping = grouping;
    }

    public NodeGrouping getGrouping() {
        return grouping;
    }
}
