/*
 * Describes an address range by its two ends and lets it be split in halves during iteration.
 * testSpan cuts the range held in a SpanEntry into two consecutive pieces, storing the first as
 * splitOff and replacing current with the second. The caller's build function turns each pair of
 * bound arrays into a range.
 */
package common;

import java.util.function.BiFunction;

import base.Creator;
import base.Grouping;

import series.Series;

/**
 * The sequential range of addresses from lower to upper.
 */
public class Span {

    public final Object lower;
    public final Object upper;

    public Span(Object lower, Object upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static class SpanEntry extends Series.Entry {
        public SpanEntry(Span span) {
            super(span);
        }
    }

    /**
     * Splits the entry's range from lower to upper at the first of the count elements where the
     * two differ, at the middle of their values: the part split off ends there with the elements
     * after it up to lastIndex at their maximum, the entry keeps the rest, starting one past it
     * with those elements at zero. build makes both ranges from their bound arrays. False when
     * lower equals upper.
     */
    public static boolean testSpan(SpanEntry entry, BiFunction build, Creator creator, CommonElement[] lower, CommonElement[] upper, int lastIndex, int count, Integer prefix) {
        for (int i = 0; i < count; i++) {
            if (lower[i].value != upper[i].value) {
                // The unsigned shift halves the sum correctly even when it overflows int. For
                // example, values 10 and 20 give 15, so one piece ends at 15 and the other starts
                // at 16.
                int middle = (lower[i].value + upper[i].value) >>> 1;
                CommonElement[] lowerEnd = lower.clone();
                // Elements before i are equal in both bounds, so starting the new lower bound from
                // a copy of lower keeps them right.
                CommonElement[] upperStart = lower.clone();
                for (int j = i; j <= lastIndex; j++) {
                    int bits = lower[j].bitCount;
                    Integer elementPrefix = Grouping.elementPrefix(prefix, j, bits);
                    int top = j == i ? middle : (1 << bits) - 1;
                    int bottom = j == i ? middle + 1 : 0;
                    lowerEnd[j] = creator.createElement(top, top, elementPrefix);
                    upperStart[j] = creator.createElement(bottom, bottom, elementPrefix);
                }
                entry.splitOff = build.apply(lower, lowerEnd);
                entry.current = build.apply(upperStart, upper);
                return true;
            }
        }
        return false;
    }
}
