/*
 * Shared base for divisions.
 */
package format;

/**
 * Root of the divisions, with the digit writer they share.
 */
public abstract class DivisionView {

    /**
     * Appends val in the radix, dropping its lowest choppedDigits digits.
     */
    public static void appendValue(long val, int radix, int choppedDigits, boolean uppercase, StringBuilder out) {
        String digits = Long.toString(val, radix);
        // For example, 255 in radix 16 with one chopped digit gives "f"; chopping more digits than
        // exist appends nothing.
        digits = digits.substring(0, Math.max(0, digits.length() - choppedDigits));
        out.append(uppercase ? digits.toUpperCase() : digits);
    }
}
