package unified.vpn.sdk;

import android.os.ParcelFileDescriptor;

/**
 * Supplies TUN parameters and the established TUN descriptor; an instance is passed to
 * VpnTransport.startVpn, and establish needs VPN permission.
 */
public interface VpnTunFactory {

    /**
     * Creates a general params for TUN.
     *
     * @param serviceCredentials - credentials
     * @return the {@link VpnTunParams} object
     */

    VpnTunParams createVpnTunParams(
            VpnServiceCredentials serviceCredentials
    );

    /**
     * Returns an existing file descriptor.
     */
    int getExistingFd() throws WrongStateException;

    /**
     * Is responsible for establishing Tun. Requires that VPN permissions are granted for this client
     *
     * @param tunParams - tun parameters
     * @return - a {@link ParcelFileDescriptor} if the tun-configured.
     * @throws VpnPermissionNotGrantedExeption - in case when Vpn permissions was not granted
     */
    ParcelFileDescriptor establish(VpnTunParams tunParams)
            throws VpnPermissionNotGrantedExeption;


}
