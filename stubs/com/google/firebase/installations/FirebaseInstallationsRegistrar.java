// Stand-in for Firebase Installations' registrar: its component is a fresh installation id.
package com.google.firebase.installations;

import java.util.UUID;

import components.DependencyContainer;

public final class FirebaseInstallationsRegistrar {

    public static Object aux(DependencyContainer container) {
        return UUID.randomUUID().toString();
    }
}
