// Stand-in for Firebase's component factory (ComponentFactory).
package com.google.firebase.components;

public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
