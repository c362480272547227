package format;

/**
 * A segment as a source of values.
 */
public interface SegmentValue {
}
