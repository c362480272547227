/*
 * Pairs a socket input stream with this class's logger; the stream is held as given and nothing is
 * read here.
 */
package unified.vpn.sdk;

import java.io.InputStream;

/**
 * The socket input of Server2Client, which reads the messages itself.
 */
public class MessageReader {

    public static final Logger LOGGER = Logger.create("MessageReader");

    public final InputStream inputStream;

    public MessageReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
