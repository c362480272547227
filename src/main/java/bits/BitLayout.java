/*
 * Holds the shared default instance of an empty Defaults class.
 */
package bits;

/**
 * The default layout of packed parse data.
 */
public final class BitLayout {

    public static final Defaults DEFAULT = new Defaults();

    public static final class Defaults {
    }
}
