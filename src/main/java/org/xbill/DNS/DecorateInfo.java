/*
 * A single close method, with no checked exceptions declared.
 */
package org.xbill.DNS;

/**
 * Frees what a protected socket holds.
 */
public interface DecorateInfo {
    void close();
}
