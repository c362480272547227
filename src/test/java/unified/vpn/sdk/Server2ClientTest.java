/*
 * Tests that Server2Client reads messages sent by a TCP server, each with a 4-byte big-endian
 * length in front, and hands each one to its listener on its own connection thread. The first test
 * sends a zero-length message, a length above 64 MiB with no body, and a message cut short by the
 * end of the stream. Only the two whole, non-empty messages may reach the listener. The test waits
 * for the error the reader logs after the stream ends, then checks that stop ends the thread. The
 * second test splits a length across two writes and checks that the reader rebuilds it on one
 * connection.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Server2ClientTest {

    @Test
    public void readsLengthPrefixedMessagesUntilStopped() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread sender = new Thread(() -> {
            try (Socket socket = server.accept(); DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
                // A zero-length message delivers nothing, as the final list shows.
                out.writeInt(0);
                out.writeInt(3);
                out.writeBytes("one");
                // An over-limit length with no body after it: the reader must go on to the next
                // length, because "two" still arrives.
                out.writeInt(64 * 1024 * 1024 + 1);
                out.writeInt(3);
                out.writeBytes("two");
                // a message cut short by the end of the stream
                out.writeInt(5);
                out.writeBytes("ab");
                // Closing the server, and then the accepted socket through try-with-resources,
                // ends the stream in the middle of the five-byte message.
                server.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        sender.start();
        // The reader logs through the Logger delegate once the stream has ended.
        CountDownLatch ended = new CountDownLatch(1);
        Logger.setLogDelegate(new LogDelegate() {
            @Override
            public void log(int priority, Throwable throwable, String tag, String message, Object... args) {
                // Only this exact priority, tag and message count as the end of the stream.
                if (priority == Log.ERROR && tag.equals("MessageReader") && message.equals("failed to read len from stream")) {
                    ended.countDown();
                }
            }

            @Override
            public File getLogDump(File targetDirectory) {
                return null;
            }
        });
        // The listener runs on the connection thread while the test reads the list, hence a
        // thread-safe list.
        List<String> messages = new CopyOnWriteArrayList<>();
        Server2Client client = new Server2Client("127.0.0.1", server.getLocalPort());
        client.setListener(messages::add);
        client.start();
        // The thread is kept before stop so the test can still join it afterwards.
        Server2Client.ConnectionThread thread = client.connectionThread;
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        client.stop();
        // The delegate is static, so it is reset before other tests run.
        Logger.setLogDelegate(LogDelegate.EMPTY_DELEGATE);
        thread.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(thread.isAlive());
        assertEquals(List.of("one", "two"), messages);
    }

    @Test
    public void readsALengthSplitInTwoOnTheOneConnection() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
        Server2Client client = new Server2Client("127.0.0.1", server.getLocalPort());
        client.setListener(messages::add);
        client.start();
        Server2Client.ConnectionThread thread = client.connectionThread;
        try (Socket socket = server.accept()) {
            OutputStream out = socket.getOutputStream();
            // Only two of the four length bytes are sent, and the pause lets the reader see an
            // incomplete length.
            out.write(new byte[] {0, 0});
            out.flush();
            Thread.sleep(300);
            // The last two length bytes complete the value 3, followed by the body.
            out.write(new byte[] {0, 3, 'o', 'n', 'e'});
            out.flush();
            assertEquals("one", messages.poll(5, TimeUnit.SECONDS));
            // the next passes wait on the same connection and open no other
            server.setSoTimeout(1000);
            // accept timing out after one second shows the client has not opened a second
            // connection.
            assertThrows(SocketTimeoutException.class, server::accept);
            client.stop();
        }
        server.close();
        thread.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(thread.isAlive());
    }
}
