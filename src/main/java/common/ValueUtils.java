/*
 * Small checks on network types and on division values, used by the address code.
 */
package common;

import address.AddressDivision;

import core.AddressNetwork;

public final class ValueUtils {

    public static boolean isMultiPrefixSupported(AddressNetwork.NetworkType type) {
        return type == AddressNetwork.NetworkType.MULTI_PREFIX;
    }

    public static boolean isZeroHostSupported(AddressNetwork.NetworkType type) {
        return type == AddressNetwork.NetworkType.ZERO_HOST;
    }

    // Spans every value of its bits; segments call this from isAllRange, so it must not call it.
    public static boolean isFullRange(AddressDivision division) {
        // For example, an 8-bit division whose full mask is 255 is full from 0 to 255, but not
        // from 1 to 255.
        return division.getLowerValue() == 0 && division.getUpperValue() == division.getFullMask();
    }
}
