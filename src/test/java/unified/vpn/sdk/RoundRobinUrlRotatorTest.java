/*
 * Drives RoundRobinUrlRotator with a UrlStorage that keeps its data in SharedPreferences and reads
 * the time from the field now. Each step sets the time before it calls provide, success or
 * failure. With no history the rotator cycles through the list. A success moves a URL ahead of the
 * others and a failure resets its success count. The average time is the time of the success minus
 * the time the URL was returned. An empty list yields "", and a single URL leaves no return time
 * behind.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundRobinUrlRotatorTest {

    /**
     * Clock read through the lambda given to UrlStorage, which stamps return and success times
     * from it.
     */
    private long now;

    private RoundRobinUrlRotator rotator(SharedPreferences preferences, List<String> urls) {
        return new RoundRobinUrlRotator(new UrlStorage(preferences, () -> now), new DefaultUrlList(urls));
    }

    @Test
    public void rotatesPrefersSuccessAndMarksStorage() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("urls", Context.MODE_PRIVATE);
        RoundRobinUrlRotator rotator = rotator(preferences, Arrays.asList("a", "b", "c"));
        StringBuilder order = new StringBuilder();
        // With nothing recorded, the calls at times 1 to 4 take a, b and c in turn, then wrap back
        // to a.
        for (now = 1; now <= 4; now++) {
            order.append(rotator.provide());
        }
        assertEquals("abca", order.toString());

        // "a" answered at once: its success outranks the others.
        now = 4;
        rotator.success("a");
        assertEquals(1, preferences.getLong("pref:sdk:url:success:a", 0));
        now = 5;
        assertEquals("a", rotator.provide());

        // The failure clears a's success count to 0, so at time 6 the rotation moves on to b.
        rotator.failure("a", new PartnerRequestException("down"));
        assertEquals(0, preferences.getLong("pref:sdk:url:success:a", 0));
        now = 6;
        assertEquals("b", rotator.provide());

        // A success 30 ms after the URL was returned.
        now = 36;
        rotator.success("b");
        // b was returned at time 6 and succeeded at 36, so its average is 36 - 6 = 30.
        assertEquals(30, rotator.storage.averageTime("b"));

        assertEquals("", rotator(preferences, Collections.emptyList()).provide());
        assertEquals("only", rotator(preferences, Collections.singletonList("only")).provide());
        // A single URL is returned without writing a return-time key.
        assertFalse(preferences.contains("pref:sdk:url:return:only"));
    }

    @Test
    public void aFailedUrlRanksBelowAWorkingOneUntilItSucceeds() {
        // A separate preferences file keeps the first test's counts from leaking into this one.
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("failed", Context.MODE_PRIVATE);
        RoundRobinUrlRotator rotator = rotator(preferences, Arrays.asList("dead", "live"));
        now = 1000;
        assertEquals("dead", rotator.provide());
        rotator.failure("dead", new PartnerRequestException("down"));
        // Each round moves the clock 1000 ahead, expects live while dead still carries its
        // failure, and records a success 168 later.
        for (int i = 0; i < 6; i++) {
            now += 1000;
            assertEquals("live", rotator.provide());
            now += 168;
            rotator.success("live");
        }
        rotator.success("dead");
        // dead was returned at 1000, and the six rounds leave now at 1000 + 6 × 1168 = 8008, so
        // its average is 7008.
        assertEquals(now - 1000, rotator.storage.averageTime("dead"));
    }
}
