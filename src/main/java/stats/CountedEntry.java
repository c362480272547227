/*
 * Declares a multiplicity flag and an arbitrary-size count.
 */
package stats;

import java.math.BigInteger;

/**
 * Something that may stand for several values.
 */
public interface CountedEntry {

    // Whether it stands for more than one value.
    boolean hasCount();

    BigInteger getCount();
}
