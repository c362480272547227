/*
 * Abstract address segment with an optional non-negative prefix length, adding prefix-aware string
 * forms and prefix-block tests to AddressDivision. Subclasses supply the network and host masks
 * for a prefix length. matchesPrefixLow and matchesPrefixHigh combine those masks through
 * matchesRange, and the isPrefix checks build on them. String forms are computed once and cached
 * using a check, lock on this, check again pattern.
 */
package address;

import common.ValueUtils;

import core.NegativePrefixException;

import format.ConnectionStatusMapper;
import format.DivisionView;

public abstract class AddressSegment extends AddressDivision implements ConnectionStatusMapper {

	/**
	 * Cache for toCanonicalString. Being transient, it is rebuilt after deserialization, as are
	 * the two fields below.
	 */
	public transient String cachedString;

	public transient String cachedNormalizedString;

	/**
	 * Memo for isPrefixBlock, null until the first call.
	 */
	public transient Boolean cachedPrefixFlag;

	/**
	 * For a prefixed multi-valued segment, the prefix is not folded into the text. A full range
	 * uses the wildcard string when one exists and otherwise a lower-upper range; every other
	 * segment uses the canonical form.
	 */
	@Override
	public String getCompressedString() {
		String result = cachedCompressedString;
		if(result == null) {
			synchronized(this) {
				if((result = cachedCompressedString) == null) {
					if(hasPrefix() && isMultiple()) {
						if(ValueUtils.isFullRange(this)) {
							result = getWildcardString();
							if(result == null) {
								result = formatRange(getLowerValue(), getUpperValue(), getRadix());
							}
						} else {
							result = formatRange(getLowerValue(), getUpperValue(), getRadix());
						}
					} else {
						result = toCanonicalString();
					}
					cachedCompressedString = result;
				}
			}
		}
		return result;
	}

	@Override
	public void appendDigits(int radix, boolean uppercase, StringBuilder appendable) {
		//we want to append the digits, taking into account the prefix length.
		long maxVal = hasPrefix() ? getNetworkMask(prefixLength) : getFullMask();
		// When prefixed, the network mask drops the host bits of the upper value; unprefixed
		// values keep every bit within the full mask.
		long val = getUpperValue() & maxVal;
		DivisionView.appendValue(val, radix, 0, uppercase, appendable);
	}
	
	/**
	 * Multi-valued segments that are not prefix blocks print as a range, or as the wildcard for a
	 * full range. When the host part spans all values, the upper bound is cut to its network bits.
	 * Prefix blocks and single values use the standard string.
	 */
	@Override
	public String toCanonicalString() {
		String result = cachedString;
		if(result == null) {
			synchronized(this) {
				if((result = cachedString) == null) {
					if(!isPrefixBlock() && isMultiple()) {
						if(!ValueUtils.isFullRange(this) || (result = getWildcardString()) == null) {
							long upper = getUpperValue();
							long value = isFullRangePrefix() ? upper & getNetworkMask(prefixLength.intValue()) : upper;
							result = formatRange(getLowerValue(), value, getRadix());
						}
					} else {
						result = toStandardString();
					}
					cachedString = result;
				}
			}
		}
		return result;
	}
	
	@Override
	public boolean isAllRange() {
		return ValueUtils.isFullRange(this);
	}
	
	public boolean isFullRangePrefix() {
		return hasPrefix() && isPrefixZero(prefixLength);
	}
	
	/**
	 * Computed on the first call and then returned from cachedPrefixFlag. It is false when there
	 * is no prefix.
	 */
	public boolean isPrefixBlock() {
		if(cachedPrefixFlag == null) {
			return cachedPrefixFlag = hasPrefix() && isPrefixMatch(prefixLength);
		} else {
			return cachedPrefixFlag;
		}
	}
	
	public final Integer prefixLength;
	
	public AddressSegment() {
		this(null);
	}
	
	/**
	 * Null means no prefix. Negative lengths throw NegativePrefixException, and zero is allowed.
	 */
	public AddressSegment(Integer prefixLength) {
		if(prefixLength != null && prefixLength.intValue() < 0) {
			throw new NegativePrefixException();
		}
		this.prefixLength = prefixLength;
	}

	public boolean hasPrefix() {
		return prefixLength != null;
	}
	
	@Override
	public String getNormalizedString() {
		String result = cachedNormalizedString;
		if(result == null) {
			synchronized(this) {
				if((result = cachedNormalizedString) == null) {
					cachedNormalizedString = result = toStandardString();
				}
			}
		}
		return result;
	}
	
	public boolean isPrefixMatch(int prefixLen) {
		return matchesPrefixLow(getLowerValue(), getUpperValue(), prefixLen);
	}
	
	public boolean isPrefixZero(int prefixLen) {
		return matchesPrefixHigh(getLowerValue(), getUpperValue(), prefixLen);
	}
	
	/**
	 * A zero prefix bypasses the masks: the range must run from 0 to the full mask. Otherwise
	 * matchesRange receives lower in both of its first two positions, whereas matchesPrefixHigh
	 * passes upper there.
	 */
	@Override
	public boolean matchesPrefixLow(long lower, long upper, int prefixLen) {
		if(prefixLen == 0) {
			return lower == 0 && upper == getFullMask();
		}
		long networkMask = getNetworkMask(prefixLen);
		long hostMask = getHostMask(prefixLen);
		return matchesRange(lower, lower, upper, networkMask, hostMask);
	}
	
	@Override
	public boolean matchesPrefixHigh(long lower, long upper, int prefixLen) {
		if(prefixLen == 0) {
			return lower == 0 && upper == getFullMask();
		}
		long networkMask = getNetworkMask(prefixLen);
		long hostMask = getHostMask(prefixLen);
		return matchesRange(lower, upper, upper, networkMask, hostMask);
	}
	
	/**
	 * Supplied by subclasses, and used with every non-zero prefix length in the two matchers
	 * above.
	 */
	public abstract long getNetworkMask(int prefixLen);
	
	public abstract long getHostMask(int prefixLen);
}
