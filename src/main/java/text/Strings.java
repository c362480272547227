/*
 * Appends a number to text, so join("port", 8) gives "port8".
 */
package text;

public final class Strings {

    public static String join(String text, int number) {
        return text + number;
    }
}
