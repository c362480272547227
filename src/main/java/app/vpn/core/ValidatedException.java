/*
 * Checked exception whose non-deprecated constructor rejects an empty detail message through
 * Preconditions.checkNotEmpty.
 */
package app.vpn.core;

import com.google.android.gms.common.internal.Preconditions;

public class ValidatedException extends Exception {
    @Deprecated
    public ValidatedException() {}

    public ValidatedException(String str) {
        super(Preconditions.checkNotEmpty(str, "Detail message must not be empty"));
    }
}
