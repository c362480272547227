/*
 * Keeps each URL's success count and summed time in SharedPreferences, under keys made by
 * appending the URL to fixed prefixes. averageTime divides the two. markSuccess and markFailure
 * write with apply, so the disk write is asynchronous, but the new values are visible at once
 * through these preferences.
 */
package unified.vpn.sdk;

import android.content.SharedPreferences;

/**
 * Per-URL statistics in preferences: success count, total time of the successes (since the URL
 * was last returned by RoundRobinUrlRotator, which writes the return key) and their average.
 */
public class UrlStorage {

    public static final String KEY_SUCCESS = "pref:sdk:url:success:";
    public static final String KEY_RETURN = "pref:sdk:url:return:";
    public static final String KEY_TIME = "pref:sdk:url:time:";

    public final SharedPreferences preferences;
    public final TimeProvider clock;

    public UrlStorage(SharedPreferences preferences, TimeProvider clock) {
        this.preferences = preferences;
        this.clock = clock;
    }

    /**
     * Average time in milliseconds from return to success, 0 while there is no success, and
     * Long.MAX_VALUE after a failure until the next success.
     */
    public long averageTime(String url) {
        long count = preferences.getLong(KEY_SUCCESS + url, 0L);
        // Dividing by at least 1 avoids division by zero. With no success and no failure, the
        // result is 0/1 = 0. After a failure the count is gone and the time is Long.MAX_VALUE,
        // giving MAX_VALUE/1. Example: 3 successes totalling 1,500 ms give 500.
        return preferences.getLong(KEY_TIME + url, 0L) / Math.max(1, count);
    }

    public void markSuccess(String url) {
        long returned = preferences.getLong(KEY_RETURN + url, 0L);
        // The time since the return stamp. It is 0 if the URL was never returned, and it is
        // clamped at 0 when the clock reads earlier than the stamp.
        long time = returned == 0 ? 0 : Math.max(0, clock.provide() - returned);
        long count = preferences.getLong(KEY_SUCCESS + url, 0L);
        // When count is 0, the stored time is discarded, which also clears the MAX_VALUE left by a
        // failure. Example: a failure, then a success 200 ms after return, gives count 1 and time
        // 200.
        preferences.edit()
                .putLong(KEY_SUCCESS + url, count + 1)
                .putLong(KEY_TIME + url, (count == 0 ? 0 : preferences.getLong(KEY_TIME + url, 0L)) + time)
                .apply();
    }

    /**
     * A failure drops the URL's successes and sets its time above any return stamp, so
     * RoundRobinUrlRotator ranks it below working URLs.
     */
    public void markFailure(String url) {
        preferences.edit()
                .remove(KEY_SUCCESS + url)
                .putLong(KEY_TIME + url, Long.MAX_VALUE)
                .apply();
    }
}
