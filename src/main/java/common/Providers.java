/*
 * Hands out one NodeProvider for the whole process, built on demand.
 */
package common;

import app.filter.NodeProvider;

public final class Providers {

    private static NodeProvider shared;

    // Created on first use and shared.
    public static synchronized NodeProvider defaultNodeProvider() {
        // The method is synchronized, so concurrent first calls still create only one.
        if (shared == null) {
            shared = new NodeProvider();
        }
        return shared;
    }
}
