/*
 * Returns a new StringBuilder already holding the given start text.
 */
package util;

public final class Builder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
