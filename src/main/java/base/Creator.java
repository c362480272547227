/*
 * Interface for making the elements of a grouping from a value range and a prefix.
 */
package base;

import common.CommonElement;

/**
 * Makes the elements of one kind of grouping.
 */
public interface Creator {

    CommonElement createElement(int lower, int upper, Integer prefix);
}
