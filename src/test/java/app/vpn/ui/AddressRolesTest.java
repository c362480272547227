/*
 * ServiceAdapter constants are checked reading, iterating and comparing groupings of each element
 * family; CompositeCallback, VpnCallbackHandler and RewardCallback are checked reading packed int
 * arrays or element arrays, copying elements under a prefix and creating elements.
 */
package app.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import app.filter.NodeElement;
import app.filter.NodeGrouping;
import app.filter.NodeItem;
import app.filter.NodeProvider;
import app.vpn.core.ServiceAdapter;
import app.vpn.ui2.RewardCallback;
import common.CommonElement;
import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedItem;
import extended.ExtendedProvider;
import org.junit.Test;
import standalone.StandaloneElement;
import standalone.StandaloneProvider;

/** The address-library roles of the app's multi-role callbacks. */
public class AddressRolesTest {
    final NodeProvider.NodeCreator node = new NodeProvider.NodeCreator();
    final ExtendedProvider.ExtendedCreator extended = new ExtendedProvider.ExtendedCreator();

    static int count(Iterator iterator) {
        int n = 0;
        // Advances the iterator to its end, so each call consumes what it is given.
        for (; iterator.hasNext(); iterator.next()) {
            n++;
        }
        return n;
    }

    @Test
    public void serviceAdapterReadsComparesAndIteratesEachFamily() {
        NodeGrouping grouping = node.createGrouping(new NodeElement[]{node.createElement(10, 10, null), node.createElement(0, 2, null)}, null, true);
        ExtendedGrouping wide = extended.createGrouping(new ExtendedElement[]{extended.createElement(0x2001, 0x2002, null)}, null, true);
        StandaloneProvider.StandaloneCreator mac = new StandaloneProvider.StandaloneCreator();
        // map returns the element at index 1, the 0-2 range.
        assertEquals(2, ((NodeElement) ServiceAdapter.KIND_3.map(grouping, 1)).upperValue);
        assertEquals(0x2001, ((ExtendedElement) ServiceAdapter.KIND_0.map(new ExtendedItem(wide), 0)).value);
        // 10.0-2 iterates as three addresses and 0x2001-0x2002 as two.
        assertEquals(3, count(ServiceAdapter.KIND_2.iterate(false, false, grouping)));
        assertEquals(2, count(ServiceAdapter.KIND_5.iterate(false, false, new ExtendedItem(wide))));
        // KIND_0 also iterates a standalone item: 0-3 gives four values.
        assertEquals(4, count(ServiceAdapter.KIND_0.iterate(false, false,
                mac.createItem(new StandaloneElement[]{mac.createElement(0, 3, null)}, null, true))));
        NodeItem other = new NodeItem(node.createGrouping(new NodeElement[]{node.createElement(10, 10, null), node.createElement(1, 1, null)}, null, true));
        // At element 0 both hold 10 and match; at element 1 the 0-2 range differs from the single
        // value 1.
        assertTrue(ServiceAdapter.KIND_1.matches(new NodeItem(grouping), other, 0));
        assertFalse(ServiceAdapter.KIND_1.matches(new NodeItem(grouping), other, 1));
    }

    @Test
    public void callbacksReadPackedValuesAndElementsAndCopyUnderAPrefix() {
        int[] data = new int[32];
        data[3] = 7;
        data[11] = 9;
        data[19] = 5;
        // With 2 as second argument, valueAt(0) reads data[3] and valueAt(1) reads data[19],
        // sixteen slots apart.
        assertEquals(7, new CompositeCallback(data, 2).valueAt(0));
        assertEquals(5, new CompositeCallback(data, 2).valueAt(1));
        // VpnCallbackHandler's valueAt(0) reads data[11] instead.
        assertEquals(9, new VpnCallbackHandler(data).valueAt(0));
        NodeElement[] elements = {node.createElement(0x12, 0x13, null)};
        // Over element arrays valueAt gives the lower value 0x12; RewardCallback with 1 gives the
        // upper value 0x2fff.
        assertEquals(0x12, new CompositeCallback(elements, 0).valueAt(0));
        assertEquals(0x12, new RewardCallback((CommonElement[]) elements, 0).valueAt(0));
        assertEquals(0x2fff, new RewardCallback(new ExtendedElement[]{extended.createElement(0x2000, 0x2fff, null)}, 1).valueAt(0));

        // Mapping under prefix 4 copies 0x12-0x13 masked by 0xf0, giving 0x10 with prefix 4.
        NodeElement copy = (NodeElement) new CompositeCallback(node.createGrouping(elements, null, true), 0).map(4, 0);
        assertEquals(0x10, copy.value);
        assertEquals(Integer.valueOf(4), copy.prefix);
        NodeGrouping prefixed = node.createGrouping(new NodeElement[]{copy}, 4, true);
        // An element already under that prefix in a grouping with prefix 4 comes back as the same
        // object, not a copy.
        assertSame(copy, new CompositeCallback(prefixed, 0).map(4, 0));
        ExtendedElement wideCopy = (ExtendedElement) new RewardCallback(
                extended.createGrouping(new ExtendedElement[]{extended.createElement(0x1234, 0x1234, null)}, null, true), 0).map(8, 0);
        assertEquals(0x1200, wideCopy.value);

        // create makes an element with the given lower and upper values and no prefix.
        CommonElement made = new CompositeCallback(node, 0).create(3, 5);
        assertEquals(3, made.value);
        assertEquals(5, made.upperValue);
        assertNull(made.prefix);
    }
}
