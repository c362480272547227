/*
 * Producer-consumer writer: send queues lines from any thread without blocking, and run writes
 * them one line each, in queue order.
 */
package unified.vpn.sdk;

import java.io.PrintWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes queued lines to the server socket until quit() is called.
 */
public class MessageWriter extends Thread {

    public static final Logger LOGGER = Logger.create("MessageWriter");

    public final PrintWriter writer;
    public final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

    public MessageWriter(PrintWriter writer) {
        this.writer = writer;
    }

    public void send(String message) {
        // The queue is unbounded, so this never blocks; a null message throws
        // NullPointerException.
        queue.add(message);
    }

    @Override
    public void run() {
        try {
            // quit either interrupts the blocking take, which then throws, or interrupts a println
            // in progress, which this check catches on the next pass. Lines still in the queue are
            // dropped.
            while (!isInterrupted()) {
                writer.println(queue.take());
            }
        } catch (InterruptedException e) {
            LOGGER.debug("quit");
        }
        // Closed on both exit paths, so the writer is unusable after quit.
        writer.close();
    }

    public void quit() {
        interrupt();
    }
}
