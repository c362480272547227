/*
 * Two process-wide switches; as plain static fields they start false.
 */
package config;

/**
 * Process-wide flags: whether a subscription was found, and whether ads are switched off.
 */
public final class AppConfig {
    public static boolean hasPurchase;
    public static boolean adsDisabled;
}
