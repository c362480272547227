/*
 * Exercises DepsLocator's register, resolve and require and its singleton accessor in a single
 * test.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class DepsLocatorTest {

    @Test
    public void registerResolveRequire() {
        DepsLocator locator = new DepsLocator();
        // register returns the given value when it is non-null, otherwise its third argument.
        // resolve afterwards yields the fallback from the later call.
        assertEquals("given", locator.register(String.class, "given", "safe"));
        assertEquals("safe", locator.register(String.class, null, "safe"));
        assertEquals("safe", locator.resolve(String.class, Collections.emptyMap()));
        assertNull(locator.resolve(Integer.class, null));

        // A Registration built from a function of the input map makes require compute its value. A
        // one-entry map gives 1.
        locator.registrations.put(Integer.class, new DepsLocator.Registration(null, input -> input.size()));
        assertEquals(Integer.valueOf(1), locator.require(Integer.class, Collections.singletonMap("k", "v")));
        assertSame(DepsLocator.getInstance(), DepsLocator.getInstance());
        try {
            // An unregistered type makes require throw IllegalArgumentException with a message
            // ending in the class name.
            locator.require(Long.class, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("java.lang.Long"));
        }
    }
}
