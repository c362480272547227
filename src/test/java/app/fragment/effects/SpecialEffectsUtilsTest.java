/*
 * Tests SpecialEffectsUtils' integer codes for HTTP methods, delimiters and view visibility, its
 * count comparator, and how visibility codes act on a real View under Robolectric.
 */
package app.fragment.effects;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stats.CountedEntry;

@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsUtilsTest {

    static CountedEntry entry(long count) {
        return new CountedEntry() {
            // Only counts above 1 report hasCount, so entry(1) stands for an entry without a
            // count.
            public boolean hasCount() { return count > 1; }
            public BigInteger getCount() { return BigInteger.valueOf(count); }
        };
    }

    @Test
    public void codeMappingsBothWays() {
        // Codes 1 to 8 round-trip through label and parse, and getHttpMethod names each code the
        // same as its label.
        for (int code = 1; code <= 8; code++) {
            assertEquals(code, SpecialEffectsUtils.parseHttpMethod(SpecialEffectsUtils.getHttpMethodLabel(code)));
            assertEquals(SpecialEffectsUtils.getHttpMethod(code), SpecialEffectsUtils.getHttpMethodLabel(code));
        }
        assertTrue(SpecialEffectsUtils.hasBody(5));
        assertFalse(SpecialEffectsUtils.hasBody(6));
        // For an unknown code getHttpMethod returns the text "null" while getHttpMethodLabel
        // throws.
        assertEquals("null", SpecialEffectsUtils.getHttpMethod(9));
        assertThrows(NullPointerException.class, () -> SpecialEffectsUtils.getHttpMethodLabel(9));
        // Parsing is case-sensitive, so lower-case "get" is rejected; null throws
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> SpecialEffectsUtils.parseHttpMethod("get"));
        assertThrows(NullPointerException.class, () -> SpecialEffectsUtils.parseHttpMethod(null));
        assertEquals("COLON_DELIMITED", SpecialEffectsUtils.getDelimiterName(2));
        assertEquals(':', SpecialEffectsUtils.toDelimiterChar(2));
        // Delimiter 5 behaves the same way: "null" as a name, NullPointerException as a char.
        assertEquals("null", SpecialEffectsUtils.getDelimiterName(5));
        assertThrows(NullPointerException.class, () -> SpecialEffectsUtils.getDelimiterChar(5));
        assertEquals("GONE", SpecialEffectsUtils.getVisibilityName(SpecialEffectsUtils.toVisibilityCode(View.GONE)));
        assertEquals("null", SpecialEffectsUtils.getVisibilityName(0));
        // 3 matches none of View.VISIBLE, INVISIBLE or GONE, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> SpecialEffectsUtils.toVisibilityCode(3));
    }

    @Test
    public void compareCountsPutsEntriesWithoutCountFirst() {
        // Two entries without a count tie; one without a count sorts before one with a count.
        assertEquals(0, SpecialEffectsUtils.compareCounts(entry(1), entry(1)));
        assertEquals(-1, SpecialEffectsUtils.compareCounts(entry(1), entry(4)));
        assertEquals(1, SpecialEffectsUtils.compareCounts(entry(4), entry(1)));
        // Between two real counts only the sign is fixed.
        assertTrue(SpecialEffectsUtils.compareCounts(entry(16), entry(4)) > 0);
    }

    @Test
    public void visibilityCodesOnARealView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view);
        // Code 4 maps to View.INVISIBLE and back to 4.
        SpecialEffectsUtils.applyVisibility(4, view);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(4, SpecialEffectsUtils.toVisibilityCode(view.getVisibility()));
        SpecialEffectsUtils.applyVisibility(2, view);
        view.setAlpha(0f);
        // With alpha 0 the view's state reads as 4, the invisible code.
        assertEquals(4, SpecialEffectsUtils.getVisibilityState(view));
        SpecialEffectsUtils.applyVisibility(9, view);
        // After unknown code 9 the view is VISIBLE.
        assertEquals(View.VISIBLE, view.getVisibility());
        // Code 1 detaches the view from its parent.
        SpecialEffectsUtils.applyVisibility(1, view);
        assertNull(view.getParent());
        assertThrows(NullPointerException.class, () -> SpecialEffectsUtils.applyVisibility(0, view));
    }
}
