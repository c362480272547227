/*
 * Helpers for enum codes and positions.
 */
package enums;

import xml.AttributeName;

public final class EnumSupport {

    // The codes of an enum of count constants: 1 to count.
    public static int[] values(int count) {
        // For example, count 3 gives {1, 2, 3}, and count 0 gives an empty array.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinal(AttributeName name) {
        // The position in declaration order, starting at 0.
        return name.ordinal();
    }
}
