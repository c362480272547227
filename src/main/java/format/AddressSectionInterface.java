/*
 * Adds to DivisionGrouping a section's network, its prefix queries, section comparison, and five
 * typed views of the segment at a given index.
 */
package format;

import core.AddressNetwork;

import division.SegmentBase;
import division.SegmentRange;

/**
 * A run of segments with an optional network prefix.
 */
public interface AddressSectionInterface extends DivisionGrouping {

    AddressNetwork<?, ?, ?, ?, ?> getNetwork();

    boolean isMaxPrefixed(int prefixLen);

    boolean isPrefixCompatible(int prefixLen);

    boolean isPrefixed();

    int compareSections(DivisionGrouping other);

    /**
     * The five getSegment methods take the same index and differ only in the view type they
     * return.
     */
    DivisionView getSegmentSpan(int index);

    SegmentValue getSegmentSource(int index);

    ConnectionStatusMapper getSegmentSeries(int index);

    SegmentBase getSegmentRange(int index);

    SegmentRange getSegmentRangeView(int index);
}
