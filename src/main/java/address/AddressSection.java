/*
 * Represents an address as an ordered array of segments plus the network it belongs to. It derives
 * the section's prefix length from the per-segment prefix lengths: the bits of every segment
 * before the first prefixed one, plus that segment's own length. Prefix queries walk the segments
 * by bit offset to find the one holding the prefix boundary, and their rules change when the
 * network type supports multiple prefixes. A SectionCache trie, rooted at EMPTY_CACHE and shared
 * by all sections, turns each list of zero-segment runs into one reused SegmentArray.
 */
package address;

import java.util.Arrays;

import common.ValueUtils;

import core.AddressNetwork;
import core.PrefixConflictException;

import division.SegmentBase;
import division.SegmentRange;

import format.AddressSectionInterface;
import format.AddressUtils;
import format.ConnectionStatusMapper;
import format.DivisionGrouping;
import format.DivisionItem;
import format.DivisionView;
import format.SegmentValue;

import util.Builder;

import values.PrefixValues;

public class AddressSection extends AddressDivisionGrouping implements AddressSectionInterface {

	/**
	 * One run of segment positions: lower is the first index and count is the run length. toString
	 * prints the end as lower + count, so a run starting at 1 with two segments shows as [1,3].
	 */
	public static class Range {
		
		public final int lower;
		public final int count;
		
		public Range(int lower, int count) {
			this.lower = lower;
			this.count = count;
		}
		
		@Override
		public String toString() {
			return Builder.create("[").append(lower).append(',').append(lower + count).append(']').toString();
		}
	}
	
	/**
	 * Runs in section order. Instances built by SectionCache are returned to every section with
	 * the same runs, so writing into ranges would change the result for all of them.
	 */
	public static class SegmentArray {
		public final Range ranges[];
		public SegmentArray(Range ranges[]) {
			this.ranges = ranges;
		}
		
		@Override
		public String toString() {
			return Arrays.asList(ranges).toString();
		}
	}
	
	/**
	 * Required: both constructors throw NullPointerException when it is null. Its network type
	 * decides the multi-prefix and zero-host rules used below.
	 */
	public final AddressNetwork<?, ?, ?, ?, ?> network;
	
	public AddressSection(AddressSegment segments[], AddressNetwork<?, ?, ?, ?, ?> network) {
		super(segments);
		if(network == null) {
			throw new NullPointerException(AddressUtils.getMessage("ipaddress.error.nullNetwork"));
		}
		this.network = network;

		// Bit offset of the current segment. With 8-bit segments, if the first prefixed segment is
		// index 2 with length 4, the prefix is 8 + 8 + 4 = 20.
		int prefix = 0;

		for (int i = 0; i < segments.length; i++) {
			AddressSegment oneSegment = segments[i];
			Integer segmentPrefixLength = oneSegment.prefixLength;
			if(segmentPrefixLength != null) {
				cachedPrefixLength = PrefixValues.of(prefix + segmentPrefixLength);
				// every following segment must carry a zero prefix length
				while(++i < segments.length) {
					oneSegment = segments[i];
					segmentPrefixLength = oneSegment.prefixLength;
					if(segmentPrefixLength != null && segmentPrefixLength == 0) {
						continue;
					}
					// A null or non-zero prefix after the first prefixed segment is rejected, and
					// the neighbor before the offending segment is reported with it.
					throw new PrefixConflictException(segments[i - 1], oneSegment, segmentPrefixLength);
				}
				return;
			}
			prefix += oneSegment.getBitCount();
		}
		// No segment carried a prefix. The sentinel marks the length as computed, so
		// getCachedPrefixLength returns null without rescanning.
		cachedPrefixLength = AddressUtils.NO_PREFIX_LENGTH;
	}
	
	/**
	 * Skips the prefix scan and the consistency check on later segments, leaving
	 * cachedPrefixLength to the superclass constructor and to the lazy path in
	 * getCachedPrefixLength. The network field is assigned before the null check, but the
	 * exception still aborts construction.
	 */
	public AddressSection(AddressSegment segments[], boolean adoptArrayAndPrefix, AddressNetwork<?, ?, ?, ?, ?> network) {
		super(segments, adoptArrayAndPrefix);
		this.network = network;
		if(network == null) {
			throw new NullPointerException(AddressUtils.getMessage("ipaddress.error.nullNetwork"));
		}
	}
	
	@Override
	public AddressNetwork<?, ?, ?, ?, ?> getNetwork() {
		return network;
	}
	
	@Override
	public Integer getPrefixLengthValue() {
		return getCachedPrefixLength();
	}
	
	public AddressSegment getSegment(int index) {
		// The cast assumes every stored division is an AddressSegment, and the interface-typed
		// accessors below all rely on it.
		return (AddressSegment) segments[index];
	}
	
	@Override
	public boolean isSameType(AddressUtils other) {
		return other instanceof AddressSection && super.isSameType(other);
	}
	
	@Override
	public boolean isPrefixBlock() {
		Integer prefixLen = getCachedPrefixLength();
		return prefixLen == null ? false : isMaxPrefixed(prefixLen);
	}
	
	/**
	 * Reports whether the section spans the whole block for prefixLen. Segments wholly before the
	 * boundary must be single-valued, the boundary segment must pass isPrefixMatch, and later
	 * segments must be full range. With 8-bit segments and prefixLen 20, segments 0 and 1 must be
	 * single values, segment 2 is checked with a 4-bit prefix, and segment 3 must cover all
	 * values. In multi-prefix mode, a segment with its own prefix ends the check early with true,
	 * and a section prefixed shorter than prefixLen returns false.
	 */
	@Override
	public boolean isMaxPrefixed(int prefixLen) {
		AddressUtils.validatePrefix(this, prefixLen);
		boolean isMultiPrefixSupported = ValueUtils.isMultiPrefixSupported(getNetwork().getNetworkType());
		if(!isMultiPrefixSupported || !hasPrefix() || getCachedPrefixLength() >= prefixLen) {
			int segCount = segments.length;
			int prefix = 0;
			for(int i = 0; i < segCount; i++) {
				DivisionItem item = getSegmentSeries(i);
				int next = prefix + item.getBitCount();
				// This segment holds the boundary bit, at prefixLen - prefix bits into it.
				if(prefixLen < next) {
					int segmentPrefixLength = Math.max(0, prefixLen - prefix);
					AddressSegment segment = (AddressSegment) item;
					if(!segment.isPrefixMatch(segmentPrefixLength)) {
						return false;
					}
					if(isMultiPrefixSupported && segment.hasPrefix()) {
						return true;
					}
					// the remaining segments must span their full range
					for(int j = i + 1; j < segCount; j++) {
						AddressSegment remainingSegment = (AddressSegment) getSegmentSeries(j); 
						if(!ValueUtils.isFullRange(remainingSegment)) {
							return false;
						}
						if(isMultiPrefixSupported && remainingSegment.hasPrefix()) {
							return true;
						}
					}
					return true;
				}
				if(item.isMultiple()) {
					return false;
				}
				prefix = next;
			}
			// Reached when prefixLen equals the total bit count, meaning every segment was
			// single-valued.
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same boundary walk as isMaxPrefixed, with three differences. The boundary segment
	 * is checked with isPrefixZero, earlier segments may be multi-valued, and failing the entry
	 * condition yields true instead of false. The entry test uses > rather than >=, so in
	 * multi-prefix mode a section whose own prefix equals prefixLen skips the walk and returns
	 * true.
	 */
	@Override
	public boolean isPrefixCompatible(int prefixLen) {
		AddressUtils.validatePrefix(this, prefixLen);
		boolean isMultiPrefixSupported = ValueUtils.isMultiPrefixSupported(getNetwork().getNetworkType());
		if(!isMultiPrefixSupported || !hasPrefix() || getCachedPrefixLength() > prefixLen) {
			int segCount = segments.length;
			int prefix = 0;
			for(int i = 0; i < segCount; i++) {
				DivisionItem item = getSegmentSeries(i);
				int next = prefix + item.getBitCount();
				if(prefixLen < next) {
					int segmentPrefixLength = Math.max(0, prefixLen - prefix);
					AddressSegment segment = (AddressSegment) item;
					if(!segment.isPrefixZero(segmentPrefixLength)) {
						return false;
					}
					if(isMultiPrefixSupported && segment.hasPrefix()) {
						break;
					}
					// the remaining segments must span their full range
					for(int j = i + 1; j < segCount; j++) {
						AddressSegment remainingSegment = (AddressSegment) getSegmentSeries(j);
						if(!ValueUtils.isFullRange(remainingSegment)) {
							return false;
						}
						if(isMultiPrefixSupported && remainingSegment.hasPrefix()) {
							break;
						}
					}
					// Every break ends the walk, so each path that is not rejected falls through
					// to true.
					break;
				}
				prefix = next;
			}
		}
		return true;
	}
	
	/**
	 * In multi-prefix mode any existing prefix counts as applied. Otherwise the segments must also
	 * be compatible with that prefix length.
	 */
	@Override
	public boolean isPrefixed() {
		Integer prefix = getCachedPrefixLength();
		if(prefix == null) {
			return false;
		}
		if(ValueUtils.isMultiPrefixSupported(getNetwork().getNetworkType())) {
			return true;
		}
		return isPrefixCompatible(prefix);
	}
	
	/**
	 * Lazily computes the prefix length and memoizes it, storing NO_PREFIX_LENGTH when there is
	 * none so the scan runs only once; callers then receive null. An empty section has no prefix.
	 * In multi-prefix mode the scan runs only when the last segment is prefixed.
	 */
	public Integer getCachedPrefixLength() {
		Integer prefix = cachedPrefixLength;
		if(prefix == null) {
			int segCount = segments.length;
			Integer networkPrefixLength = null;
			if(segCount > 0 &&
					(!ValueUtils.isMultiPrefixSupported(getNetwork().getNetworkType()) ||
							((AddressSegment) getSegmentSeries(segCount - 1)).hasPrefix())) {
				int totalPrefix = 0;
				for(int i = 0; i < segCount; i++) {
					DivisionItem segment = getSegmentSeries(i);
					Integer segmentPrefix = ((AddressSegment) segment).prefixLength;
					if(segmentPrefix != null) {
						// Same rule as the constructor: the bits of earlier segments plus the
						// first prefixed segment's length, for example 16 + 4 = 20.
						networkPrefixLength = PrefixValues.of(segmentPrefix + totalPrefix);
						break;
					}
					totalPrefix += segment.getBitCount();
				}
			} 
			cachedPrefixLength = networkPrefixLength == null ? AddressUtils.NO_PREFIX_LENGTH : networkPrefixLength;
			prefix = networkPrefixLength;
		} else if(prefix.intValue() ==  AddressUtils.NO_PREFIX_LENGTH.intValue()) {
			//this is the signal to indicate no prefix applied
			prefix = null;
		}
		return prefix;
	}
	
	/**
	 * Orders sections by size. Single-valued sections come before multi-valued ones, and two
	 * single-valued sections tie. Two prefix blocks compare by host-bit count: a 32-bit /24 (8
	 * host bits) against a /16 (16 host bits) gives 8 - 16 = -8. Any other pair of multi-valued
	 * sections compares by getCount().
	 */
	@Override
	public int compareSections(DivisionGrouping other) {
		if (!isMultiple()) {
			return other.isMultiple() ? -1 : 0;
		}
		if (!other.isMultiple()) {
			return 1;
		}
		if(isPrefixBlock() && other.isPrefixBlock()) {
			//here we know getCachedPrefixLength() is not null and other.getPrefixLengthValue() is not null
			return (getBitCount() - getCachedPrefixLength()) - (other.getBitCount() - other.getPrefixLengthValue());
		}
		return getCount().compareTo(other.getCount());
	}

	/**
	 * Node of a trie in which each level is one zero-segment run, so the path from the root spells
	 * out the run list. sectionCache is triangular: row r holds size - r slots, addressed by the
	 * gap after the previous run's end and by count - 1. Nodes are created on demand and never
	 * removed.
	 */
	public static class SectionCache {
		public SectionCache sectionCache[][];
		public Range range;
		public SegmentArray segmentsCache;
		public AddressSection.SectionCache parent;
		
		public SectionCache(AddressSection.SectionCache parent, int size, AddressSection.Range range) {
			if(size > 0) {
				sectionCache = new SectionCache[size][];
				for(int i = 0; i < size; i++) {
					sectionCache[i] = new SectionCache[size - i];
				}
			}
			this.parent = parent;
			this.range = range;
		}
		
		public static final AddressSection.SegmentArray ROOT_SEGMENTS = new AddressSection.SegmentArray(new AddressSection.Range[0]);
		
		/**
		 * Writes this node's range at ranges[index - 1] and recurses through the parents toward
		 * the front of the array. It stops at index 0, so the root's null range is never written.
		 */
		public final void fillRanges(AddressSection.Range ranges[], int index) {
			ranges[--index] = range;
			if(index > 0) {
				parent.fillRanges(ranges, index);
			}
		}
		
		/**
		 * Builds the run list once per node. The array length is the node's depth, one run per
		 * level below the root, and it is filled from the last slot backward: this node, its
		 * parent and grandparent, then fillRanges for the rest. A node two levels down yields
		 * [parentRange, thisRange].
		 */
		public AddressSection.SegmentArray getSegments() {
			AddressSection.SegmentArray segsCache = segmentsCache;
			if(segsCache == null) {
				int depth = 0;
				SectionCache currentParent = parent;
				while(currentParent != null) {
					depth++;
					currentParent = currentParent.parent;
				}
				AddressSection.Range ranges[] = new AddressSection.Range[depth];
				if(depth > 0) {
					ranges[--depth] = this.range;
					if(depth > 0) {
						ranges[--depth] = parent.range;
						if(depth > 0) {
							ranges[--depth] = parent.parent.range;
							if(depth > 0) {
								parent.parent.parent.fillRanges(ranges, depth);
							}
						}
					}
				}
				segsCache = new AddressSection.SegmentArray(ranges);
				segmentsCache = segsCache;
			}
			return segsCache;
		}
		
		/**
		 * Returns the child for a run starting at index with count segments, where parentValue is
		 * the previous run's end (start + count), or -1 at the root. It checks, locks on this, and
		 * checks again, so each child is created only once. From the root, a run at 1 of length 2
		 * lands in row 1, column 1.
		 */
		public SectionCache getCachedSection(int index, int parentValue, int count) {
			int localIndex = count - 1;
			SectionCache result = sectionCache[index - parentValue - 1][localIndex];
			if(result == null) {
				synchronized(this) {
					if((result = sectionCache[index - parentValue - 1][localIndex]) == null) {
						// Sized from parentValue: with parentValue -1, a child of the root again
						// gets 8 rows.
						int nextSize = 8 - (parentValue + 1);
						AddressSection.SectionCache top = EMPTY_CACHE;
						AddressSection.Range newRange;
						if(this == top) {
							newRange = new Range(index, count);
						} else {
							// ranges are shared through the children of the root cache
							synchronized(top) {
								// Looks up the root's child for the same (index, count), creating
								// it if absent, so every node for that run reuses one Range. The
								// nested lock on the root guards its table.
								SectionCache rangeParent = top.sectionCache[index][localIndex];
								if(rangeParent == null) {
									top.sectionCache[index][localIndex] = new SectionCache(top, 8, newRange = new Range(index, count));
								} else {
									newRange = rangeParent.range;
								}
							}
						}
						sectionCache[index - parentValue - 1][localIndex] = new SectionCache(this, nextSize, newRange);
						result = sectionCache[index - parentValue - 1][localIndex];
					}
				}
			}
			return result;
		}
		
	}

	public static final SectionCache EMPTY_CACHE;
	
	static {
		// Root of the shared trie, with no parent and a null range. Its 8 rows require index +
		// count <= 8 for any run, since row i has 8 - i slots. The preset ROOT_SEGMENTS is
		// returned when a section has no zero runs.
		EMPTY_CACHE = new AddressSection.SectionCache(null, 8, null);
		EMPTY_CACHE.segmentsCache = SectionCache.ROOT_SEGMENTS;
	}
	
	/**
	 * Collects maximal runs of zero segments into Ranges. Segments 1,0,0,2,0 give [1,3],[4,5].
	 * With includePrefixedZeros on a prefixed section lacking zero-host support, a prefixed segment
	 * matching from 0 also counts. Equal run lists return the same cached SegmentArray.
	 */
	public SegmentArray getZeroSegments(boolean includePrefixedZeros) {
		SectionCache cache = EMPTY_CACHE;
		int segCount = segments.length;
		// End position (start + length) of the last stored run, or -1 before any. It becomes
		// parentValue for the next trie step.
		int previousEnd = -1;
		int runStart = -1;
		int runLength = 0;
		boolean zeroHostSupported = ValueUtils.isZeroHostSupported(getNetwork().getNetworkType());
		boolean countPrefixedZeros = includePrefixedZeros & (!zeroHostSupported && isPrefixed());
		
		for(int i = 0; i < segCount; i++) {
			AddressSegment seg = getSegment(i);
			boolean add = false;
			if(!seg.isZero()) {
				if(countPrefixedZeros && seg.hasPrefix()) {
					int prefix = seg.prefixLength;
					// Checks whether the values from zero through the segment's upper value pass
					// the low-end prefix test for the segment's own prefix length.
					add = seg.matchesPrefixLow(0L, seg.getUpperValue(), prefix);
				}
			} else {
				add = true;
			}
			if(add) {
				runLength++;
				
				// A run that reaches the last segment is flushed here, because no later segment
				// will close it. runStart is set here for a one-segment run, since the else branch
				// below is skipped.
				if(i == segCount - 1) {
					if(runLength == 1) {
						runStart = i;
					}
					cache = cache.getCachedSection(runStart, previousEnd, runLength);
					previousEnd = runStart + runLength;
				} else if(runLength == 1) {
					runStart = i;
				}
				
			} else if(runLength > 0) {
				// A non-counted segment closes the run and moves one trie level down. For
				// 1,0,0,2,0 the steps are (1, -1, 2) and then (4, 3, 1).
				cache = cache.getCachedSection(runStart, previousEnd, runLength);
				previousEnd = runStart + runLength;
				runLength = 0;
			}
		}
		return cache.getSegments();
	}

	/**
	 * This override and the five after it all return the same segment, typed to each interface the
	 * grouping needs.
	 */
	@Override
	public AddressDivision getSegmentBase(int index) {
		return getSegment(index);
	}

	@Override
	public DivisionView getSegmentSpan(int index) {
		return getSegment(index);
	}

	@Override
	public SegmentValue getSegmentSource(int index) {
		return getSegment(index);
	}

	@Override
	public ConnectionStatusMapper getSegmentSeries(int index) {
		return getSegment(index);
	}

	@Override
	public SegmentBase getSegmentRange(int index) {
		return getSegment(index);
	}

	@Override
	public SegmentRange getSegmentRangeView(int index) {
		return getSegment(index);
	}
	
	/**
	 * Delegates to the other section's isSameType, so values are compared only as far as that
	 * check does.
	 */
	@Override
	public boolean equals(Object o) {
		return o == this || (o instanceof AddressSection && ((AddressSection) o).isSameType(this));
	}
}
