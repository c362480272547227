/*
 * Read-only queries a grouping answers: value count, width, prefix, and whether it holds several
 * values.
 */
package format;

import java.math.BigInteger;

/**
 * A read-only view of a run of divisions.
 */
public interface DivisionGrouping {

    boolean isMultiple();

    BigInteger getCount();

    boolean isPrefixBlock();

    int getBitCount();

    Integer getPrefixLengthValue();
}
