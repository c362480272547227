package division;

/**
 * A segment as a range of values.
 */
public interface SegmentRange {
}
