/*
 * Declares a factory that builds a CommonElement from a lower and an upper int.
 */
package series;

import common.CommonElement;

public final class Factories {

    public interface ElementFactory {
        CommonElement create(int lower, int upper);
    }
}
