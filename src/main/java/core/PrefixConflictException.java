/*
 * Unchecked error that puts two conflicting segment prefixes in one message.
 */
package core;

import address.AddressSegment;

/**
 * A segment after a prefixed one carries no prefix or a nonzero one.
 */
public class PrefixConflictException extends RuntimeException {

    public PrefixConflictException(AddressSegment previous, AddressSegment segment, Integer segmentPrefix) {
        // The message names the later segment and its prefix, which may print as null, then the
        // earlier segment with its prefixLength after a slash.
        super("segment " + segment.toStandardString() + " with prefix " + segmentPrefix
                + " follows prefixed segment " + previous.toStandardString() + "/" + previous.prefixLength);
    }
}
