/*
 * Holds a lookup interface that maps an index to an int.
 */
package lookup;

public final class IntTable {

    // Gives the value stored at index.
    public interface Lookup {
        int valueAt(int index);
    }
}
