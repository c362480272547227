// Stand-in for Play services measurement's argument-count check.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {

    public static void zzh(String function, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(function + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
