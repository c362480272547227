/*
 * Runs a TCP client on a background thread that connects to host and port, reads length-prefixed
 * text messages and hands each one to the current ServerMessageListener. start() launches a
 * ConnectionThread if none exists; stop() clears its running flag, interrupts it, closes its
 * writer, reader and socket, and forgets it so a later start() builds a new one. The thread
 * retries the connection on later passes while creating the socket fails, and pauses between
 * passes whether or not a message arrived.
 */
package unified.vpn.sdk;

import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.ByteBuffer;

public class Server2Client {

    public final Logger logger = Logger.create("Server2Client");
    public final String host;
    public final int port;
    public ConnectionThread connectionThread;
    /**
     * May be set or replaced at any time; each message goes to whichever listener is set when it
     * arrives.
     */
    public ServerMessageListener listener;

    /**
     * Uses a fixed default host and port.
     */
    public Server2Client() {
        this(
                "100.64.250.1",
                5555);
    }

    public Server2Client(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setListener(ServerMessageListener listener) {
        this.listener = listener;
    }

    public void start() {
        logger.verbose(
                "a = %s, b = %d",
                host,
                port);

        // A second start() while a thread exists does nothing.
        if (connectionThread == null) {
            logger.debug("init with %s:%d", host, port);
            connectionThread = new ConnectionThread();
            connectionThread.start();
        }
    }

    public void stop() {
        // Acts only once run() has set running; otherwise it only logs.
        if (connectionThread != null && connectionThread.running) {
            logger.verbose("notifyStopped");
            connectionThread.running = false;
            connectionThread.interrupt();
            // Closing the socket here makes a read blocked in the thread throw, which ends that
            // pass.
            connectionThread.closeResources();
            connectionThread = null;
        } else {
            logger.verbose("not running");
        }
    }

    /**
     * The first pass that connects keeps its socket and creates the writer and reader once. Each
     * pass reads one length-prefixed message. It then pauses 5 seconds.
     */
    public class ConnectionThread extends Thread {

        /**
         * Set by run() and cleared by stop(); the loop exits when it is false or the thread is
         * interrupted.
         */
        public boolean running = false;
        /**
         * Kept across passes once created; only a failed creation leaves it null for the next
         * attempt.
         */
        public Socket socket;

        public MessageWriter writer;
        public MessageReader reader;

        @Override
        public void run() {
            running = true;
            while (!isInterrupted() && running) {
                // Later passes read on the socket already open.
                if (socket == null) {
                    try {
                        socket = new Socket(host, port);
                    } catch (Throwable ex) {
                        logger.error(ex, "failed");
                    }
                }

                if (socket != null) {
                    // The writer is created once per socket; its PrintWriter flushes automatically
                    // on println, and it is started as soon as it exists.
                    if (writer == null) {
                        MessageWriter newWriter;
                        if (socket.isConnected()) {
                            try {
                                OutputStreamWriter streamWriter = new OutputStreamWriter(socket.getOutputStream());
                                PrintWriter printWriter = new PrintWriter(new BufferedWriter(streamWriter), true);
                                newWriter = new MessageWriter(printWriter);
                            } catch (IOException e) {
                                MessageWriter.LOGGER.error(e, "failed");
                                newWriter = null;
                            }
                        } else {
                            newWriter = null;
                        }
                        writer = newWriter;
                        if (writer != null) {
                            writer.start();
                        }
                    }

                    // The reader only wraps the socket's input stream; a failed or unconnected
                    // socket leaves it null and the pass reads nothing.
                    if (reader == null) {
                        MessageReader newReader;
                        if (socket.isConnected()) {
                            try {
                                newReader = new MessageReader(socket.getInputStream());
                            } catch (Throwable e) {
                                MessageReader.LOGGER.error(e, "failed");
                                newReader = null;
                            }
                        } else {
                            MessageReader.LOGGER.error("not connected");
                            newReader = null;
                        }
                        reader = newReader;
                    }

                    // The local copy keeps a concurrent stop() from clearing it between the check
                    // and the use.
                    MessageReader currentReader = reader;
                    if (currentReader != null) {
                        String serverMessage = null;
                        MessageReader.LOGGER.debug("Read message");
                        InputStream input = currentReader.inputStream;
                        MessageReader.LOGGER.debug("Read message size");
                        // Each message is prefixed with its length as a 4-byte big-endian int
                        int size;
                        try {
                            byte[] sizeBuf = new byte[4];
                            MessageReader.LOGGER.debug("Try to read size buf");
                            // The 4 bytes may arrive in more than one segment.
                            try {
                                // If the stream ends first, the buffer keeps whatever arrived,
                                // with zeros elsewhere, and is decoded anyway; all zeros gives
                                // size 0, rejected below.
                                new DataInputStream(input).readFully(sizeBuf);
                            } catch (EOFException e) {
                                MessageReader.LOGGER.error("failed to read len from stream");
                            }
                            ByteBuffer buffer = ByteBuffer.wrap(sizeBuf);
                            MessageReader.LOGGER.debug("Getting size int");
                            // getInt reads big-endian: bytes 00 00 01 00 give 256.
                            size = buffer.getInt();
                        } catch (IOException e) {
                            MessageReader.LOGGER.error(e, "failed");
                            size = 0;
                        }
                        // Only sizes from 1 to 67108864 inclusive are read; zero, negatives and
                        // larger values are logged and skipped.
                        if (size > 0 && size <= 67108864) {
                            MessageReader.LOGGER.debug("size = %d", size);
                            MessageReader.LOGGER.debug("Read message bytes");
                            byte[] data = new byte[size];
                            int offset = 0;
                            int read = 0;
                            // read may return fewer bytes than asked, so it loops until size bytes
                            // arrive or read returns -1; an IOException abandons the message.
                            while (offset < size && read >= 0) {
                                try {
                                    read = input.read(data, offset, size - offset);
                                    offset += read;
                                } catch (IOException e) {
                                    MessageReader.LOGGER.error(e, "failed to read");
                                    data = null;
                                    break;
                                }
                            }
                            // A message cut short by the end of the stream is dropped.
                            if (data != null && offset == size) {
                                // Decoded with the platform default charset.
                                serverMessage = new String(data);
                            } else {
                                MessageReader.LOGGER.error("got null as data");
                            }
                        } else {
                            MessageReader.LOGGER.error("invalid size = %d", size);
                        }
                        if (serverMessage != null) {
                            logger.debug(serverMessage);
                            // The listener is read once so a concurrent setListener cannot swap it
                            // between the null check and the call.
                            ServerMessageListener current = listener;
                            if (current != null) {
                                current.onServerMessage(serverMessage);
                            }
                        }
                    }
                }

                // The pause comes after every pass, successful or not. SystemClock.sleep ignores
                // interrupts, so stop() ends the thread only once the sleep finishes and the loop
                // sees running cleared.
                if (running) {
                    SystemClock.sleep(5000);
                } else {
                    break;
                }
            }
            // stop() also calls closeResources(), maybe at the same time; it is synchronized. Each
            // step nulls its field, so a second call skips those steps.
            closeResources();
        }

        /**
         * Quits the writer, closes the reader's input stream and closes the socket, nulling the
         * writer and reader so a repeat call skips them; the socket reference is kept, and closing
         * an already closed socket has no effect.
         */
        public synchronized void closeResources() {
            if(writer != null) {
                writer.quit();
                writer = null;
            }

            if (reader != null) {
                try {
                    reader.inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reader = null;
            }

            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ex) {
                logger.error(ex,
                        "close failed");
            }
        }
    }
}
