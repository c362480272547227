/*
 * Holds the range mode that Settings.Format uses for parsing options.
 */
package common;

public final class Ranges {

    // Which ranges an address string may hold.
    public enum Mode {
        NONE,
        WILDCARD_ONLY,
        WILDCARD_AND_RANGE
    }
}
