/*
 * Holds a matcher interface that compares two addresses at one segment index.
 */
package matrix;

public final class IndexedMatch {

    // Compares the segment at index of two addresses.
    public interface Matcher {
        boolean matches(Object first, Object second, int index);
    }
}
