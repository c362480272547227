/*
 * Combines many one-method callback interfaces in one class, where an int kind fixed at
 * construction picks the branch taken in map and iterate, while every other callback acts the same
 * for all instances. Shared instances for kinds 0 to 9 and 11 are built once in the static block
 * for reuse. The only field is final, so an instance carries no state that calls could change.
 * Callers must pass arguments of the type the chosen kind casts to, or a ClassCastException is
 * thrown.
 */
package app.vpn.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.Iterator;
import java.util.Objects;

import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedItem;
import extended.ExtendedProvider;

import matrix.IndexedMatch;
import matrix.IndexedSource;

import series.Series;

import standalone.StandaloneGrouping;
import standalone.StandaloneItem;
import standalone.StandaloneProvider;

import unified.vpn.sdk.ConnectionCheck;
import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ExceptionReporterDelegate;
import unified.vpn.sdk.IVpnControlService;
import unified.vpn.sdk.ServiceAction;
import unified.vpn.sdk.UcrTracker;

import app.filter.NodeElement;
import app.filter.NodeGrouping;
import app.filter.NodeItem;

public final class ServiceAdapter implements LibraryVersionComponent.VersionExtractor<Object>, Series.IteratorSource, IndexedSource.Mapper, IndexedMatch.Matcher, ExceptionReporterDelegate, ConnectionCheck, ServiceAction<IVpnControlService>, UcrTracker.TrackerListener {
    /**
     * Read only by map and iterate: map treats 3 specially, iterate treats 2 and 5 specially, and
     * every other value takes the default branch of each.
     */
    public final int kind;

    public static final ServiceAdapter KIND_0;
    public static final ServiceAdapter KIND_1;
    public static final ServiceAdapter KIND_2;
    public static final ServiceAdapter KIND_3;
    public static final ServiceAdapter KIND_4;
    public static final ServiceAdapter KIND_5;
    public static final ServiceAdapter KIND_6;
    public static final ServiceAdapter KIND_7;
    public static final ServiceAdapter KIND_8;
    public static final ServiceAdapter KIND_9;
    public static final ServiceAdapter KIND_11;

    static {
        // Kind 10 gets no shared instance here; code that needs it builds its own through the
        // public constructor.
        KIND_0 = new ServiceAdapter(0);
        KIND_1 = new ServiceAdapter(1);
        KIND_2 = new ServiceAdapter(2);
        KIND_3 = new ServiceAdapter(3);
        KIND_4 = new ServiceAdapter(4);
        KIND_5 = new ServiceAdapter(5);
        KIND_6 = new ServiceAdapter(6);
        KIND_7 = new ServiceAdapter(7);
        KIND_8 = new ServiceAdapter(8);
        KIND_9 = new ServiceAdapter(9);
        KIND_11 = new ServiceAdapter(11);
    }

    public ServiceAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the i-th entry of the argument's element array, so i must lie inside that array or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public Object map(Object obj, int i) {
        // Kind 3 reads from a NodeGrouping argument. Every other kind expects an ExtendedItem, so a
        // mismatched argument throws ClassCastException.
        switch (kind) {
            case 3:
                return (NodeElement) ((NodeGrouping) obj).elementArray()[i];
            default:
                return (ExtendedElement) ((ExtendedItem) obj).getGrouping().elementArray()[i];
        }
    }

    @Override
    public void accept(IVpnControlService iVpnControlService) throws RemoteException {
        // Fails at once with a NullPointerException naming the parameter, before any remote call
        // is made.
        Objects.requireNonNull(iVpnControlService, "iVpnControlService is null");
        iVpnControlService.resetScannedConnectionsCount();
    }

    /**
     * Ignores both boolean flags and returns the argument's own iterator; kind 2 expects a
     * NodeGrouping, kind 5 an ExtendedItem, and any other kind a StandaloneItem.
     */
    @Override
    public Iterator iterate(boolean z, boolean z3, Object obj) {
        switch (kind) {
            case 2:
                {
                    NodeGrouping collection = (NodeGrouping) obj;
                    int depth = NodeGrouping.stateCode;
                    return collection.iterator();
                }
            case 5:
                {
                    ExtendedItem collection = (ExtendedItem) obj;
                    ExtendedProvider.ExtendedCreator[] entries = ExtendedGrouping.creators;
                    return collection.iterator();
                }
            default:
                {
                    StandaloneItem collection = (StandaloneItem) obj;
                    StandaloneProvider.StandaloneCreator[][] table = StandaloneGrouping.creatorTable;
                    return collection.iterator();
                }
        }
    }

    /**
     * Asks the package manager which package installed this app; when the installer is unknown the
     * null answer becomes the empty string, and a known name is passed through
     * FirebaseCommonRegistrar.safeValue first.
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
    }

    /**
     * The same index i is used on both arguments, so both element arrays must have more than i
     * entries.
     */
    @Override
    public boolean matches(Object obj, Object obj2, int i) {
        // Compares the value field of element i from both arguments using ==. Both arguments must be
        // NodeItems.
        return ((NodeElement) ((NodeItem) obj).getGrouping().elementArray()[i]).value == ((NodeElement) ((NodeItem) obj2).getGrouping().elementArray()[i]).value;
    }

    /**
     * Acts the same for every kind: a connection passes the check only when it reports itself
     * connected.
     */
    @Override
    public boolean test(ConnectionInfo connectionInfo) {
        return connectionInfo.isConnected();
    }

    /**
     * Tracked events are dropped, since the body is empty for every kind.
     */
    @Override
    public void onEventTracked(Bundle bundle) {
    }

    /**
     * Reported exceptions are discarded without logging, whatever the kind.
     */
    @Override
    public void reportException(String str, String str2, Throwable th) {
    }
}
