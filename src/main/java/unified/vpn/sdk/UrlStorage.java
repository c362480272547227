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
     * Average time in milliseconds from return to success, 0 while there is no success.
     */
    public long averageTime(String url) {
        long count = preferences.getLong(KEY_SUCCESS + url, 0L);
        return count == 0 ? 0 : preferences.getLong(KEY_TIME + url, 0L) / count;
    }

    public void markSuccess(String url) {
        long returned = preferences.getLong(KEY_RETURN + url, 0L);
        long time = returned == 0 ? 0 : Math.max(0, clock.provide() - returned);
        preferences.edit()
                .putLong(KEY_SUCCESS + url, preferences.getLong(KEY_SUCCESS + url, 0L) + 1)
                .putLong(KEY_TIME + url, preferences.getLong(KEY_TIME + url, 0L) + time)
                .apply();
    }

    /**
     * A failure drops the URL's successes and times, so it loses its success bonus.
     */
    public void markFailure(String url) {
        preferences.edit()
                .remove(KEY_SUCCESS + url)
                .remove(KEY_TIME + url)
                .apply();
    }
}
