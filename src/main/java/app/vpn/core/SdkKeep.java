/*
 * Empty final class whose only content is the KeepForSdk annotation.
 */
package app.vpn.core;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class SdkKeep {}
