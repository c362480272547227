/*
 * Shared by groupings: prefix lengths are checked against a grouping's bit count, and failures use
 * messages looked up by key.
 */
package format;

import java.util.Map;

/**
 * Root of the groupings: the no-prefix marker, error messages and the prefix check.
 */
public abstract class AddressUtils {

    /**
     * A negative value, outside every valid prefix length, used as a marker.
     */
    public static final Integer NO_PREFIX_LENGTH = -1;

    public static final Map<String, String> MESSAGES = Map.of(
            "ipaddress.error.nullNetwork", "network is null",
            "ipaddress.error.prefixSize", "prefix length out of range");

    // Falls back to the key when no message is known.
    public static String getMessage(String key) {
        return MESSAGES.getOrDefault(key, key);
    }

    public static void validatePrefix(DivisionGrouping grouping, int prefixLen) {
        // Both bounds are inclusive: with 32 bits, 0 and 32 pass, while 33 throws "prefix length
        // out of range: 33".
        if (prefixLen < 0 || prefixLen > grouping.getBitCount()) {
            throw new IllegalArgumentException(getMessage("ipaddress.error.prefixSize") + ": " + prefixLen);
        }
    }
}
