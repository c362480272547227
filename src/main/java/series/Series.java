/*
 * Declares an iterator source that takes two flags and an item, and a mutable cursor whose value()
 * returns current while splitOff is left to callers.
 */
package series;

import java.util.Iterator;

public final class Series {

    public interface IteratorSource {
        Iterator iterate(boolean lowest, boolean highest, Object item);
    }

    /**
     * A cursor that splits narrow: current is what it still covers, splitOff the part the last
     * split took off.
     */
    public static class Entry {
        public Object current;
        public Object splitOff;

        public Entry(Object current) {
            this.current = current;
        }

        public Object value() {
            return current;
        }
    }
}
