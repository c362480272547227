// Stand-in for the image slider's page indicator animations.
package indicator;

public enum IndicatorAnimation {
    WORM
}
