/*
 * Checks NodeSettings' equality, hash and ordering, and the Builder's defaults and fallback
 * provider.
 */
package app.filter;

import static org.junit.Assert.*;

import common.Providers;
import common.Ranges;
import org.junit.Test;

public class NodeSettingsTest {

    static NodeSettings settings(boolean allowAll, boolean cacheable, boolean verified) {
        // Only three flags vary: allowAll is the second argument, cacheable the eighth and
        // verified the tenth; all other arguments stay fixed.
        return new NodeSettings(true, allowAll, true, Ranges.Mode.NONE, true, true, true, cacheable, true, verified, true, false, null);
    }

    @Test
    public void equalityHashAndOrder() {
        assertEquals(settings(true, true, true), settings(true, true, true));
        assertEquals(settings(true, true, true).hashCode(), settings(true, true, true).hashCode());
        assertNotEquals(settings(true, true, true), settings(true, false, true));
        assertNotEquals(settings(true, true, true).hashCode(), settings(true, false, true).hashCode());
        // verified counts for equality and order but not for the hash
        assertNotEquals(settings(true, true, true), settings(true, true, false));
        assertEquals(settings(true, true, true).hashCode(), settings(true, true, false).hashCode());
        // A false verified flag sorts before a true one.
        assertTrue(settings(true, true, false).compareTo(settings(true, true, true)) < 0);
        // allowAll decides before cacheable: false sorts first even though its cacheable is true.
        assertTrue(settings(false, true, true).compareTo(settings(true, false, true)) < 0);
        assertEquals(0, settings(true, true, true).compareTo(settings(true, true, true)));
    }

    @Test
    public void builderDefaultsAndFallback() {
        NodeSettings built = new NodeSettings.Builder().build();
        assertTrue(built.verified && built.cacheable && built.retryable && built.pinned);
        assertFalse(built.persistent);
        // With no fallback set, getFallback gives the shared default node provider; a set one
        // comes back as the same object.
        assertSame(Providers.defaultNodeProvider(), built.getFallback());
        NodeProvider own = new NodeProvider();
        NodeSettings.Builder builder = new NodeSettings.Builder();
        builder.fallback = own;
        assertSame(own, builder.build().getFallback());
        assertEquals(built, built.clone());
    }
}
