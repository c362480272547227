/*
 * Serves DNS over UDP on a system-chosen loopback port and answers every query from a fixed record
 * list on a daemon thread that the constructor starts. Each parsed query is kept in a thread-safe
 * list so callers can inspect what was asked. close() ends the serving loop by closing the socket,
 * which makes receive throw.
 */
package unified.vpn.sdk;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;

/**
 * Test helper: a UDP DNS server on 127.0.0.1 answering from a fixed record list; names it does
 * not hold get NXDOMAIN.
 */
public class LocalDnsResponder implements AutoCloseable {

    public final DatagramSocket socket;
    public final List<Record> records;
    public final List<Message> queries = new CopyOnWriteArrayList<>();

    public LocalDnsResponder(Record... records) throws IOException {
        this.records = Arrays.asList(records);
        // Port 0 lets the system pick a free port, which is read back from socket.
        this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        // One 512-byte buffer is reused for every datagram; longer datagrams are truncated by
        // receive.
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Message query = new Message(Arrays.copyOf(buffer, packet.getLength()));
                queries.add(query);
                Record question = query.getQuestion();
                Message answer = new Message(query.getHeader().getID());
                answer.getHeader().setFlag(Flags.QR);
                answer.addRecord(question, Section.QUESTION);
                // The rcode starts as NXDOMAIN and becomes NOERROR if any record has the queried
                // name, even a record of another type. Only records that match both name and type
                // go into the answer section.
                answer.getHeader().setRcode(Rcode.NXDOMAIN);
                for (Record record : records) {
                    if (record.getName().equals(question.getName())) {
                        answer.getHeader().setRcode(Rcode.NOERROR);
                        if (record.getType() == question.getType()) {
                            answer.addRecord(record, Section.ANSWER);
                        }
                    }
                }
                byte[] out = answer.toWire();
                socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
