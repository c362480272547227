/*
 * Formats traffic byte counts for display.
 */
package format;

public final class TrafficFormatter {

    /** Whole megabytes (1 MB = 1 048 576 bytes) of a byte count, as text. */
    public static String toMegabytes(long bytes) {
        // Integer division truncates: 1 572 864 bytes give "1".
        return String.valueOf(bytes / (1024L * 1024L));
    }
}
