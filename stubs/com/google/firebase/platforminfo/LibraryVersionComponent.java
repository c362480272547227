// Stand-in for Firebase's library-version component: its extractor reads a version from a context.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
