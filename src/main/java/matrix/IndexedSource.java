/*
 * Holds a mapper interface that picks an element of an item by index.
 */
package matrix;

public final class IndexedSource {

    // Gives the element at index of item.
    public interface Mapper {
        Object map(Object item, int index);
    }
}
