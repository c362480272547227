/*
 * Reads a long stored as two ints in packed int records of 16 slots each.
 */
package bits;

public final class BitReader {

    /**
     * Reads the long that parse data keeps in two ints, high half first, in the 16-int record of
     * index at the slot key.
     */
    public static long read(int index, int key, int[] data) {
        int slot = (index << 4) | key;
        // Example: index 2 and key 4 give slot 36, with the high half in data[36] and the low half
        // in data[37]; the mask stops sign extension of the low half. key must be even and below
        // 16.
        return ((long) data[slot] << 32) | (data[slot | 1] & 0xffffffffL);
    }
}
