/*
 * Groups the parsing options for address strings. Format is an immutable set of seven switches
 * with value equality, a hash that packs them into bits and an ordering helper. Its Builder holds
 * mutable defaults that allow everything. equals, hashCode and compareOptions all read the same
 * seven fields, so a new option must be added to all three to keep them consistent.
 */
package common;

public final class Settings {

    /**
     * Options for parsing address strings.
     */
    public static class Format implements Cloneable {

        public final boolean allowZeros;
        public final boolean allowEmpty;
        public final boolean allowAll;
        public final boolean allowSingle;
        public final Ranges.Mode rangeMode;
        public final boolean allowWildcards;
        public final boolean allowPrefix;

        public Format(boolean allowZeros, boolean allowEmpty, boolean allowAll, boolean allowSingle, Ranges.Mode rangeMode, boolean allowWildcards, boolean allowPrefix) {
            this.allowZeros = allowZeros;
            this.allowEmpty = allowEmpty;
            this.allowAll = allowAll;
            this.allowSingle = allowSingle;
            this.rangeMode = rangeMode;
            this.allowWildcards = allowWildcards;
            this.allowPrefix = allowPrefix;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Format)) {
                return false;
            }
            Format other = (Format) obj;
            return allowZeros == other.allowZeros && allowEmpty == other.allowEmpty && allowAll == other.allowAll && allowSingle == other.allowSingle
                    && rangeMode == other.rangeMode && allowWildcards == other.allowWildcards && allowPrefix == other.allowPrefix;
        }

        // The flags take bits 0 to 5 and the mode bits 9 and up, leaving 6 to 8 to subclasses.
        @Override
        public int hashCode() {
            // For example, allowZeros and allowPrefix set with WILDCARD_ONLY (ordinal 1) hash to 1
            // | 32 | 512 = 545.
            int hash = (allowZeros ? 1 : 0) | (allowEmpty ? 2 : 0) | (allowAll ? 4 : 0) | (allowSingle ? 8 : 0) | (allowWildcards ? 16 : 0) | (allowPrefix ? 32 : 0);
            // << binds tighter than |, so the ordinal is shifted before it is merged.
            return hash | rangeMode.ordinal() << 9;
        }

        // Flag by flag, false before true, then by mode.
        protected int compareOptions(Format other) {
            int result = Boolean.compare(allowZeros, other.allowZeros);
            // Each assignment inside the chain records the latest comparison, and && stops at the
            // first nonzero one, so the earliest differing flag decides the order.
            if (result == 0 && (result = Boolean.compare(allowEmpty, other.allowEmpty)) == 0 && (result = Boolean.compare(allowAll, other.allowAll)) == 0
                    && (result = Boolean.compare(allowSingle, other.allowSingle)) == 0 && (result = Boolean.compare(allowWildcards, other.allowWildcards)) == 0
                    && (result = Boolean.compare(allowPrefix, other.allowPrefix)) == 0) {
                // Modes compare in declaration order: NONE, then WILDCARD_ONLY, then
                // WILDCARD_AND_RANGE.
                result = rangeMode.compareTo(other.rangeMode);
            }
            return result;
        }

        // By default everything is allowed.
        public static class Builder {
            public boolean allowZeros = true;
            public boolean allowEmpty = true;
            public boolean allowAll = true;
            public boolean allowSingle = true;
            public Ranges.Mode rangeMode = Ranges.Mode.WILDCARD_AND_RANGE;
            public boolean allowWildcards = true;
            public boolean allowPrefix = true;
        }
    }
}
