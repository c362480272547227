/*
 * Tests that TransportErrorCollector puts the errors arriving within batchDelayMs into one batch
 * and passes that batch to each of its errorProcessors. It then tells every callback in the batch
 * the outcome exactly once: a returned error reaches error, and null reaches complete.
 * batchDelayMs is static, so tearDown puts it back to 2000.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

public class TransportErrorCollectorTest {

    @After
    public void tearDown() {
        // The delay is static, so the shortened value must not leak into other tests.
        TransportErrorCollector.batchDelayMs = 2000;
    }

    /**
     * Records each callback outcome as its name followed by complete or by the error message.
     */
    static CompletableCallback record(List<String> outcomes, String name) {
        return new CompletableCallback() {
            @Override
            public void complete() {
                outcomes.add(name + ":complete");
            }

            @Override
            public void error(VpnException e) {
                outcomes.add(name + ":" + e.getMessage());
            }
        };
    }

    @Test
    public void errorsWithinTheDelayAreOneBatchAndEachCallbackHearsOnce() throws Exception {
        // A 100 ms delay lets a 400 ms sleep cover a whole batch.
        TransportErrorCollector.batchDelayMs = 100;
        TransportErrorCollector collector = new TransportErrorCollector();
        List<Integer> batchSizes = new CopyOnWriteArrayList<>();
        collector.errorProcessors.add(errors -> {
            batchSizes.add(errors.size());
            // Returns null when the last error is "transient", otherwise the first error in the
            // batch.
            return errors.get(errors.size() - 1).getMessage().equals("transient") ? null : errors.get(0);
        });
        List<String> outcomes = new CopyOnWriteArrayList<>();
        collector.collectError(new VpnTransportException("refused"), record(outcomes, "a"));
        collector.collectError(new VpnTransportException("lost"), record(outcomes, "b"));
        Thread.sleep(400);
        assertEquals(List.of(2), batchSizes);
        // Both callbacks in the batch receive the same first error, "refused", once each.
        assertEquals(List.of("a:refused", "b:refused"), outcomes);

        // a later batch reaches only its own callback; a processor finding no failure completes it
        collector.collectError(new VpnTransportException("transient"), record(outcomes, "c"));
        Thread.sleep(400);
        assertEquals(List.of(2, 1), batchSizes);
        assertEquals(List.of("a:refused", "b:refused", "c:complete"), outcomes);
    }
}
