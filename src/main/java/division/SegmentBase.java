package division;

/**
 * A segment as a division of a section.
 */
public interface SegmentBase {
}
