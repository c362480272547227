// Stand-in for Firebase Common's registrar: its safe-value helper, which makes a value fit a
// library-version entry (spaces and slashes become underscores).
package com.google.firebase;

public final class FirebaseCommonRegistrar {

    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
