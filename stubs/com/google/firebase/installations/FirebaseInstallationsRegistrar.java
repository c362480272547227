// Stand-in for Firebase Installations' registrar: its component is a fresh installation id.
package com.google.firebase.installations;

import java.util.UUID;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseInstallationsRegistrar {

    public static Object createComponent(ComponentContainer container) {
        return UUID.randomUUID().toString();
    }
}
