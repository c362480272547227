/*
 * An element of eight bits whose values run from value to upperValue, made by and tied to the
 * given Creator.
 */
package app.filter;

import base.Creator;

import common.CommonElement;

/**
 * An 8-bit IPv4 segment.
 */
public class NodeElement extends CommonElement {

    public NodeElement(int value, int upperValue, Integer prefix, Creator creator) {
        super(value, upperValue, prefix, 8, creator);
    }

    // A copy without the prefix; when zeroed, the bits after the prefix are cleared.
    public Object convert(boolean zeroed) {
        return copyWith(zeroed ? prefix : null, false, creator);
    }
}
