/*
 * Captures two untyped values and reuses them across three callback interfaces. Each callback
 * casts target and argument to the types it needs, so a given pair suits only the callback whose
 * casts it satisfies, and any other call fails with ClassCastException. The iterator callback
 * filters a grouping, the task callback starts a server-list request, and the tracker callback
 * reports a ping event.
 */
package app.filter;

import android.os.Bundle;

import java.util.Collections;
import java.util.Iterator;

import series.Series;
import unified.vpn.sdk.ConnectionTestEvent;
import unified.vpn.sdk.ConnectionType;
import unified.vpn.sdk.InternalReporting;
import unified.vpn.sdk.PartnerBackend;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.UcrTracker;

/**
 * Holds two captured values; each interface method reads them as the types it needs.
 */
public final class ConnectionTaskAdapter implements Series.IteratorSource, RetryService.TaskSource, UcrTracker.TrackerListener {
    public final Object target;
    public final Object argument;

    public ConnectionTaskAdapter(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Iterator iterate(boolean primary, boolean secondary, Object other) {
        NodeGrouping grouping = (NodeGrouping) target;
        Integer index = (Integer) argument;
        // Filters the grouping passed as other, keeping arrays that the captured grouping matches
        // at the captured index; primary and secondary are ignored.
        return ((NodeGrouping) other).filteredIterator(new ListIndexFilter(grouping, index));
    }

    @Override
    public bolts.Task create(int attempt) {
        RetryService owner = (RetryService) target;
        ConnectionType type = (ConnectionType) argument;
        // The request runs only after the backend's session check succeeds, and its query map
        // holds a single "type" key set to the constant's name in lower case; attempt is not used.
        PartnerBackend source = (PartnerBackend) owner.backend;
        // the servers (countries and locations) of one connection type
        return source.checkSession().onSuccessTask(new unified.vpn.sdk.RequestContinuation(source, "GET", "servers",
                Collections.singletonMap("type", type.name().toLowerCase())));
    }

    @Override
    public void onEventTracked(Bundle bundle) {
        InternalReporting reporting = (InternalReporting) target;
        ConnectionTestEvent event = (ConnectionTestEvent) argument;
        // Reports the captured event's own bundle under the name node_ping; the bundle handed to
        // this callback is not used.
        reporting.trackEvent("node_ping", event.toBundle());
    }
}
