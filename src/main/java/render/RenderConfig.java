/*
 * Holds one process-wide mutable int, stateCode, which starts at zero.
 */
package render;

public final class RenderConfig {

    public static int stateCode;
}
