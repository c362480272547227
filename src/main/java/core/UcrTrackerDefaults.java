/*
 * One shared instance; the private constructor keeps INSTANCE the only one.
 */
package core;

/**
 * Loaded by UcrTracker before its instance map is created.
 */
public final class UcrTrackerDefaults {

    public static final UcrTrackerDefaults INSTANCE = new UcrTrackerDefaults();

    private UcrTrackerDefaults() {
    }
}
