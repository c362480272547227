package format;

/**
 * A segment as seen by its section.
 */
public interface ConnectionStatusMapper extends DivisionItem {
}
