package app.filter;

import android.os.Bundle;

import java.util.Iterator;

import series.Series;
import unified.vpn.sdk.ComB_2;
import unified.vpn.sdk.ConnectionTestEvent;
import unified.vpn.sdk.ConnectionType;
import unified.vpn.sdk.InternalReporting;
import unified.vpn.sdk.Logger;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.UcrTracker;
import unified.vpn.sdk.a4_2;

/**
 * Holds two captured values; each interface method reads them as the types it needs.
 */
public final class ConnectionTaskAdapter implements Series.IteratorSource, RetryService.TaskSource, UcrTracker.TrackerListener {
    /**
     * Each interface method casts these two fields to its own types, so an instance only works for
     * the role it was built for; any other call throws ClassCastException.
     */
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
        return ((NodeGrouping) other).filteredIterator(new ListIndexFilter(grouping, index));
    }

    @Override
    public bolts.Task create(int attempt) {
        ComB_2 owner = (ComB_2) target;
        ConnectionType type = (ConnectionType) argument;
        a4_2 source = (a4_2) owner.AuN;
        return source.Aux().onSuccessTask(new unified.vpn.sdk.cOm6_2(source, type, 4));
    }

    @Override
    public void onEventTracked(Bundle bundle) {
        InternalReporting reporting = (InternalReporting) target;
        ConnectionTestEvent event = (ConnectionTestEvent) argument;
        Logger logger = InternalReporting.LOG;
        reporting.trackEvent("node_ping", event.toBundle());
    }
}
