/*
 * The two questions every division answers: its width and whether it holds several values.
 */
package format;

/**
 * An item with a bit width that may stand for several values.
 */
public interface DivisionItem {

    int getBitCount();

    boolean isMultiple();
}
