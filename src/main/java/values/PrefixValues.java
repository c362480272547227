/*
 * Boxes prefix lengths 0 to 128 once at class load; of hands out those shared Integers and boxes
 * any other value with Integer.valueOf.
 */
package values;

/**
 * Shared boxed prefix lengths.
 */
public final class PrefixValues {

    public static final Integer[] CACHE = new Integer[129];

    static {
        for (int i = 0; i < CACHE.length; i++) {
            CACHE[i] = i;
        }
    }

    public static Integer of(int prefix) {
        return prefix >= 0 && prefix < CACHE.length ? CACHE[prefix] : Integer.valueOf(prefix);
    }
}
