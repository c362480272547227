/*
 * Implements dnsjava's Resolver for one server. send serialises the query, sends it once on a
 * datagram socket from the factory, and waits for a matching reply until a single deadline passes.
 * The timeout and the server port can be changed between queries.
 */
package org.xbill.DNS;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unified.vpn.sdk.ProtectedSocketFactory;

/**
 * Resolver that sends each query over UDP to one server, on a socket from the factory.
 */
public class DecorableProtectedResolver implements Resolver {

    public final ProtectedSocketFactory socketFactory;
    public InetSocketAddress server;
    public Duration timeout = Duration.ofSeconds(10);

    public DecorableProtectedResolver(InetSocketAddress server, ProtectedSocketFactory socketFactory) {
        this.server = server;
        this.socketFactory = socketFactory;
    }

    public static DecorableProtectedResolver create(InetSocketAddress server, ProtectedSocketFactory socketFactory) {
        return new DecorableProtectedResolver(server, socketFactory);
    }

    @Override
    public Message send(Message query) throws IOException {
        byte[] out = query.toWire();
        // One deadline covers the whole exchange, so stray packets cannot stretch the wait past
        // the timeout.
        long deadline = System.currentTimeMillis() + timeout.toMillis();
        try (DatagramSocket socket = socketFactory.createDatagramSocket()) {
            socket.send(new DatagramPacket(out, out.length, server));
            byte[] in = new byte[Message.MAXLENGTH];
            while (true) {
                long left = deadline - System.currentTimeMillis();
                // Checking here also keeps setSoTimeout from getting 0, which would mean waiting
                // forever.
                if (left <= 0) {
                    throw new SocketTimeoutException("No answer from " + server);
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(in, in.length);
                // When the remaining time passes with no packet, receive throws
                // SocketTimeoutException, which leaves send.
                socket.receive(packet);
                // Answers to other queries or from other hosts are skipped.
                if (!server.equals(packet.getSocketAddress())) {
                    continue;
                }
                // The buffer is reused across packets; copying up to the packet's length gives the
                // parser only this reply's bytes.
                Message response = new Message(Arrays.copyOf(in, packet.getLength()));
                // A reply from the server that carries another ID is skipped, and the wait goes
                // on.
                if (response.getHeader().getID() == query.getHeader().getID()) {
                    return response;
                }
            }
        }
    }

    @Override
    public void setTimeout(Duration timeout) {
        this.timeout = timeout;
    }

    @Override
    public Duration getTimeout() {
        return timeout;
    }

    @Override
    public void setPort(int port) {
        // Keeps the host address and replaces only the port.
        server = new InetSocketAddress(server.getAddress(), port);
    }

    // Queries go over UDP only, without EDNS or TSIG: these settings are not used.
    @Override
    public void setTCP(boolean flag) {
    }

    @Override
    public void setIgnoreTruncation(boolean flag) {
    }

    @Override
    public void setEDNS(int version, int payloadSize, int flags, List<EDNSOption> options) {
    }

    @Override
    public void setTSIGKey(TSIG key) {
    }
}
