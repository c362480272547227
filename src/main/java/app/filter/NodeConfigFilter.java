/*
 * Tests a span entry against a captured node creator by delegating to the shared span check,
 * passing the element arrays of the span's lower and upper items.
 */
package app.filter;

import java.util.function.Predicate;

import common.Span;

public final class NodeConfigFilter implements Predicate {
    public final NodeProvider.NodeCreator config;

    public NodeConfigFilter(NodeProvider.NodeCreator config, int primary, int secondary) {
        this.config = config;
    }

    @Override
    public final boolean test(Object obj) {
        NodeProvider.NodeCreator creator = this.config;
        Span.SpanEntry entry = (Span.SpanEntry) obj;
        Span span = (NodeRange) entry.value();
        // The entry's value must be a node range whose two ends are node items, or these casts
        // fail.
        return Span.testSpan(entry, new CreatorPredicate(creator), creator, (NodeElement[]) ((NodeItem) span.lower).getGrouping().elements, (NodeElement[]) ((NodeItem) span.upper).getGrouping().elements, 3, 4, null);
    }
}
