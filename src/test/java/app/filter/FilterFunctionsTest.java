/*
 * Tests app.filter's predicates, selectors, range splitters, weight functions and suppliers on the
 * three element families made by the node, extended and standalone creators. nodes builds node
 * elements from lower/upper pairs, and text renders a grouping as space-separated values, with
 * ranges as lower-upper, which is the form the assertions compare.
 */
package app.filter;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import common.CommonElement;
import common.Span;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedProvider;
import org.junit.Test;
import series.Series;
import standalone.StandaloneElement;
import standalone.StandaloneGrouping;
import standalone.StandaloneItem;
import standalone.StandaloneProvider;

public class FilterFunctionsTest {

    final NodeProvider.NodeCreator node = new NodeProvider.NodeCreator();
    final ExtendedProvider.ExtendedCreator extended = new ExtendedProvider.ExtendedCreator();
    final StandaloneProvider.StandaloneCreator standalone = new StandaloneProvider.StandaloneCreator();

    // Each pair of ints is one element's lower and upper value.
    NodeElement[] nodes(int... bounds) {
        // An odd count of ints drops the last one through integer division.
        NodeElement[] elements = new NodeElement[bounds.length / 2];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = node.createElement(bounds[2 * i], bounds[2 * i + 1], null);
        }
        return elements;
    }

    static String text(Object grouping) {
        StringBuilder out = new StringBuilder();
        for (CommonElement element : ((base.Grouping) grouping).elements) {
            // For example value 0 with upper 3 prints "0-3" and value 10 with upper 10 prints
            // "10"; trim removes the final space.
            out.append(element.value).append(element.value == element.upperValue ? "" : "-" + element.upperValue).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void zeroHostPredicatesAndIterators() {
        NodeGrouping grouping = node.createGrouping(nodes(10, 10, 0, 1, 0, 1), null, true);
        // The filter holds when the host bits after the given prefix are zero: 10.1.0 has host 0
        // past 16 bits but 1.0 past 8 bits.
        assertTrue(new IndexMatchFilter(grouping, 16, 0).test(nodes(10, 10, 1, 1, 0, 0)));
        assertFalse(new IndexMatchFilter(grouping, 8, 0).test(nodes(10, 10, 1, 1, 0, 0)));
        ExtendedElement[] address = {extended.createElement(0x2001, 0x2001, null), extended.createElement(0, 0, null)};
        ExtendedGrouping wide = extended.createGrouping(address, 16, true);
        // Likewise 0x2001:0 is zero past 16 bits, but past 4 bits its host still holds 0x001.
        assertTrue(new IndexMatchFilter(wide, 16, 1).test(address));
        assertFalse(new IndexMatchFilter(wide, 4, 1).test(address));
        List<String> nonZeroHosts = new ArrayList<>();
        // Of 10.0.0, 10.0.1, 10.1.0 and 10.1.1, only the two with a non-zero host past 16 bits
        // stay.
        grouping.filteredIterator(new ListIndexFilter(grouping, 16)).forEachRemaining(item -> nonZeroHosts.add(text(item)));
        assertEquals(List.of("10 0 1", "10 1 1"), nonZeroHosts);
    }

    @Test
    public void selectorsConvertTheElementOfTheirMode() {
        NodeGrouping nodeGrouping = node.createGrouping(new NodeElement[]{node.createElement(0x12, 0x12, 4)}, 4, true);
        // With true the element keeps 0x12 and loses its prefix; with false it becomes 0x12 masked
        // by 0xf0, that is 0x10.
        NodeElement kept = (NodeElement) new ItemSelector(nodeGrouping, true, 0).apply(0);
        assertEquals(0x12, kept.value);
        assertNull(kept.prefix);
        assertEquals(0x10, ((NodeElement) new ItemSelector(nodeGrouping, false, 0).apply(0)).value);
        ExtendedGrouping extendedGrouping = extended.createGrouping(new ExtendedElement[]{extended.createElement(0x1234, 0x1234, 8)}, 8, true);
        // The 16-bit element 0x1234 under prefix 8 is masked by 0xff00, giving 0x1200.
        assertEquals(0x1200, ((ExtendedElement) new ItemSelector(extendedGrouping, false, 1).apply(0)).value);
        StandaloneGrouping standaloneGrouping = standalone.createGrouping(new StandaloneElement[]{standalone.createElement(0x12, 0x12, 4)}, 4, true);
        // The standalone selector yields 0x10 even with true.
        assertEquals(0x10, ((StandaloneElement) new ItemSelector(standaloneGrouping, true, 2).apply(0)).value);
    }

    @Test
    public void rangeFiltersSplitAtTheFirstMultiValuedElement() {
        Series.Entry entry = new Series.Entry(node.createGrouping(nodes(10, 10, 0, 3, 0, 255), 8, true));
        // Only the second call splits: the first multi-valued element 0-3 is halved, 0-1 going to
        // splitOff and 2-3 staying in current, each still followed by 0-255.
        assertFalse(new RangeFilter(node, 8, 0, 1, 0).test(entry));
        assertTrue(new RangeFilter(node, 8, 0, 3, 0).test(entry));
        assertEquals("10 0-1 0-255", text(entry.splitOff));
        assertEquals("10 2-3 0-255", text(entry.current));
        // Past the grouping prefix 8, the second element carries prefix 0.
        assertEquals(Integer.valueOf(0), ((NodeGrouping) entry.current).elements[1].prefix);
        Series.Entry extendedEntry = new Series.Entry(extended.createGrouping(new ExtendedElement[]{extended.createElement(0, 0xffff, null)}, null, true));
        // 0-65535 splits into halves, leaving 32768-65535 in current; 4-7 below gives 4-5 to
        // splitOff.
        assertTrue(new RangeFilter(extended, null, 0, 1, 1).test(extendedEntry));
        assertEquals("32768-65535", text(extendedEntry.current));
        Series.Entry standaloneEntry = new Series.Entry(standalone.createGrouping(new StandaloneElement[]{standalone.createElement(4, 7, null)}, null, true));
        assertTrue(new RangeFilter(standalone, null, 0, 1, 2).test(standaloneEntry));
        assertEquals("4-5", text(standaloneEntry.splitOff));
    }

    @Test
    public void nodeRangeFilterSplitsASequentialRange() {
        NodeItem lower = new NodeItem(node.createGrouping(nodes(10, 10, 0, 0, 0, 0, 0, 0), null, true));
        NodeItem upper = new NodeItem(node.createGrouping(nodes(10, 10, 0, 0, 3, 3, 255, 255), null, true));
        Span.SpanEntry entry = new Span.SpanEntry(new NodeRange(lower, upper));
        assertTrue(new NodeConfigFilter(node, 0, 0).test(entry));
        assertEquals("10 0 1 255", text(((NodeItem) ((NodeRange) entry.splitOff).upper).getGrouping()));
        assertEquals("10 0 2 0", text(((NodeItem) ((NodeRange) entry.current).lower).getGrouping()));
        // A range of one address cannot be split, so the test returns false.
        assertFalse(new NodeConfigFilter(node, 0, 0).test(new Span.SpanEntry(new NodeRange(lower, lower))));
    }

    @Test
    public void functionsAndSuppliersBuildTheirMode() {
        // The selection function builds a grouping of 10.0-3.0-255 with prefix 24.
        NodeGrouping grouping = (NodeGrouping) new SelectionFunction(node, 24, 0).apply(nodes(10, 10, 0, 3, 0, 255));
        assertEquals(Integer.valueOf(24), grouping.prefix);
        // Weight over the first 2 elements is 1 x 4 = 4; over the first 3 it is 1 x 4 x 256 =
        // 1024.
        assertEquals(4, new NodeWeightFunction(2).applyAsLong(new NodeItem(grouping)));
        assertEquals(1024, new NodeWeightFunction(3).applyAsLong(new NodeItem(grouping)));
        assertTrue(new SelectionFunction(standalone, null, 1).apply(new StandaloneElement[]{standalone.createElement(1, 2, null)}) instanceof StandaloneItem);
        // The supplier returns the lowest values, 10.0.0; for 5-9 below it likewise gives upper
        // value 5.
        assertEquals("10 0 0", text(new NodeGrouping((NodeElement[]) new ServerArraySupplier(grouping, 0).get(), null)));
        ExtendedGrouping wide = extended.createGrouping(new ExtendedElement[]{extended.createElement(5, 9, null)}, null, true);
        assertEquals(5, ((ExtendedElement[]) new ServerArraySupplier(wide, 1).get())[0].upperValue);
        // The adapter stamps its prefix 6 on each element it creates.
        CommonElement made = new CacheQueryAdapter(node, 6).create(1, 5);
        assertEquals(Integer.valueOf(6), made.prefix);
        assertEquals(5, made.upperValue);
    }
}
