/*
 * A Span whose two ends are NodeItems, lower first.
 */
package app.filter;

import common.Span;

/**
 * The sequential IPv4 range from lower to upper.
 */
public class NodeRange extends Span {

    public NodeRange(NodeItem lower, NodeItem upper) {
        super(lower, upper);
    }
}
