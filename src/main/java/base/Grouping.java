/*
 * Holds an element array with an optional prefix and supplies shared algorithms over it. These
 * give each element's share of the prefix and the value count of the leading elements. They also
 * split a range at its first multi-valued element and walk every single-valued combination in
 * ascending order. Results go to caller-supplied functions that build the concrete item types, so
 * subclasses reuse the logic for their own element arrays.
 */
package base;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

import common.CommonElement;

import series.Series;

/**
 * An array of elements with an optional prefix. Arrays handed out keep the runtime type of
 * elements, so callers may cast them to their own element arrays.
 */
public class Grouping {

    public final CommonElement[] elements;

    public final Integer prefix;

    public Grouping(CommonElement[] elements, Integer prefix) {
        this.elements = elements;
        this.prefix = prefix;
    }

    public CommonElement[] elementArray() {
        return elements;
    }

    // The part of a grouping prefix on the element at index; null without a prefix.
    public static Integer elementPrefix(Integer prefix, int index, int bitCount) {
        // With prefix 20 and 8-bit elements, index 1 gives min(8, 12) = 8, index 2 gives 4, and
        // index 3 gives max(0, -4) = 0.
        return prefix == null ? null : Math.min(bitCount, Math.max(0, prefix - index * bitCount));
    }

    // The number of values the first count elements hold together.
    public static long weight(Grouping grouping, int count) {
        long weight = 1;
        for (int i = 0; i < count; i++) {
            // The 1L forces long arithmetic; elements 0-255 and 10-19 with count 2 give 256 * 10 =
            // 2560.
            weight *= grouping.elements[i].upperValue - grouping.elements[i].value + 1L;
        }
        return weight;
    }

    /**
     * Splits the entry's grouping at the first multi-valued element of pool in [start, end): the
     * part split off takes the lower half of its values, the entry keeps the upper half, and build
     * makes both from their arrays. False when no element there holds several values.
     */
    public static boolean testRange(Series.Entry entry, Function build, Creator creator, Object[] pool, int start, int end, Integer prefix) {
        for (int i = start; i < end; i++) {
            CommonElement element = (CommonElement) pool[i];
            if (element.value != element.upperValue) {
                // The unsigned shift keeps the sum from turning negative; 0-255 splits into 0-127
                // and 128-255.
                int middle = (element.value + element.upperValue) >>> 1;
                Integer elementPrefix = elementPrefix(prefix, i, element.bitCount);
                // Two clones leave pool itself unchanged, and each half differs from it only at
                // index i; the clones keep pool's runtime type for build.
                Object[] lower = pool.clone();
                Object[] upper = pool.clone();
                lower[i] = creator.createElement(element.value, middle, elementPrefix);
                upper[i] = creator.createElement(middle + 1, element.upperValue, elementPrefix);
                entry.splitOff = build.apply(lower);
                entry.current = build.apply(upper);
                return true;
            }
        }
        return false;
    }

    /**
     * Every single-valued element array within the elements' ranges, in ascending order, leaving
     * out the arrays skip accepts (null skips none); build makes the items from the arrays.
     */
    public Iterator elementIterator(Predicate skip, Function build) {
        // values works like an odometer over the elements, starting at every lower bound, with the
        // last element turning fastest.
        int[] values = new int[elements.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = elements[i].value;
        }
        return new Iterator() {
            boolean done;
            // Computed while the iterator is built, so the first item is ready before hasNext is
            // first called; done is still false at that point.
            Object next = advance();

            Object advance() {
                while (!done) {
                    // Cloning keeps the runtime element-array type that callers cast to, and every
                    // slot is then replaced by a single-valued element.
                    CommonElement[] array = elements.clone();
                    for (int i = 0; i < array.length; i++) {
                        array[i] = elements[i].getCreator().createElement(values[i], values[i], elements[i].prefix);
                    }
                    done = true;
                    // Advance from the end: an element at its upper bound resets and carries. For
                    // 1-2 and 5-6 the order is (1,5), (1,6), (2,5), (2,6). done becomes true after
                    // the last array, which is still returned.
                    for (int i = values.length - 1; i >= 0 && done; i--) {
                        done = values[i] == elements[i].upperValue;
                        values[i] = done ? elements[i].value : values[i] + 1;
                    }
                    // An empty grouping yields a single empty array; once every array has been
                    // skipped or returned, advance gives null and hasNext turns false.
                    if (skip == null || !skip.test(array)) {
                        return build.apply(array);
                    }
                }
                return null;
            }

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public Object next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                Object result = next;
                next = advance();
                return result;
            }
        };
    }
}
