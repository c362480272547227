/*
 * Unchecked error for a prefix length below zero, with a fixed message.
 */
package core;

public class NegativePrefixException extends RuntimeException {

    public NegativePrefixException() {
        super("negative prefix length");
    }
}
