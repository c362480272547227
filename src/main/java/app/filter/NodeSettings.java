/*
 * Extends the base format settings with five node flags and an optional fallback provider. equals
 * requires the base fields and all five flags to agree, hashCode adds only cacheable, retryable
 * and pinned as bits, and compareTo orders by the base options first and then by the flags. The
 * nested builder produces instances with verified fixed to true.
 */
package app.filter;

import common.Providers;
import common.Ranges;
import common.Settings;

/**
 * Format settings with extra node flags; equality, hashing and ordering include them.
 */
public class NodeSettings extends Settings.Format implements Comparable<NodeSettings> {

    /**
     * May be null; getFallback substitutes the default provider in that case.
     */
    public final NodeProvider fallback;

    public final boolean cacheable;
    public final boolean retryable;
    public final boolean verified;
    public final boolean pinned;
    public final boolean persistent;

    @Override
    public Object clone() {
        NodeSettings settings = null;
        try {
            settings = (NodeSettings) super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return settings;
    }

    public NodeSettings(boolean allowEmpty, boolean allowAll, boolean allowSingle, Ranges.Mode rangeMode, boolean allowWildcards, boolean allowPrefix, boolean allowZeros, boolean cacheable, boolean retryable, boolean verified, boolean pinned, boolean persistent, NodeProvider fallback) {
        // The superclass takes allowZeros first, unlike this constructor's parameter order, so the
        // arguments are reordered here.
        super(allowZeros, allowEmpty, allowAll, allowSingle, rangeMode, allowWildcards, allowPrefix);
        this.cacheable = cacheable;
        this.retryable = retryable;
        this.verified = verified;
        this.pinned = pinned;
        this.persistent = persistent;
        this.fallback = fallback;
    }

    /**
     * Typed form of clone; returns null instead of throwing when cloning is unsupported.
     */
    public NodeSettings copy() {
        try {
            return (NodeSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NodeSettings) {
            NodeSettings connectionSettings = (NodeSettings) obj;
            // The fallback provider takes no part in equality.
            if (super.equals(obj) && this.cacheable == connectionSettings.cacheable && this.retryable == connectionSettings.retryable && this.pinned == connectionSettings.pinned && this.verified == connectionSettings.verified && this.persistent == connectionSettings.persistent) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Flag bits are ORed into the base hash, so a base hash of 1 with cacheable and pinned set
        // gives 1|64|256 = 321; verified and persistent are left out, which still keeps equal
        // objects hash-equal.
        int hashCode = super.hashCode();
        if (this.cacheable) {
            hashCode |= 64;
        }
        if (this.retryable) {
            hashCode |= 128;
        }
        if (this.pinned) {
            return hashCode | 256;
        }
        return hashCode;
    }

    @Override // java.lang.Comparable
    public int compareTo(NodeSettings connectionSettings) {
        int result = compareOptions(connectionSettings);
        // Each flag is compared only while every earlier comparison is zero, in the order
        // cacheable, retryable, pinned, verified, persistent; false sorts before true.
        if (result == 0 && (result = Boolean.compare(this.cacheable, connectionSettings.cacheable)) == 0 && (result = Boolean.compare(this.retryable, connectionSettings.retryable)) == 0 && (result = Boolean.compare(this.pinned, connectionSettings.pinned)) == 0 && (result = Boolean.compare(this.verified, connectionSettings.verified)) == 0) {
            return Boolean.compare(this.persistent, connectionSettings.persistent);
        }
        return result;
    }

    // Uses the default provider when none was set.
    public NodeProvider getFallback() {
        NodeProvider provider = this.fallback;
        return provider == null ? Providers.defaultNodeProvider() : provider;
    }

    public static class Builder extends Settings.Format.Builder {
        public boolean retryable = true;
        public boolean cacheable = true;
        public boolean pinned = true;
        public boolean persistent = false;
        public NodeProvider fallback;

        public NodeSettings build() {
            // verified is passed as true here, so settings from build never have it false.
            return new NodeSettings(this.allowEmpty, this.allowAll, this.allowSingle, this.rangeMode, this.allowWildcards, this.allowPrefix, this.allowZeros, this.cacheable, this.retryable, true, this.pinned, this.persistent, this.fallback);
        }
    }
}
