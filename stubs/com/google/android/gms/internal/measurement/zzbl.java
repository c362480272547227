// Stand-in for Play services measurement's enum of function names.
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD,
    EQUALS,
    GET
}
