// Stand-in for Firebase's component container (ComponentContainer).
package com.google.firebase.components;

/**
 * Declares no get or getProvider lookups, unlike Firebase's ComponentContainer.
 */
public interface ComponentContainer {
}
