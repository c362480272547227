/*
 * Runs IpInfoFetcher against an in-process HTTP server whose status and body are set before each
 * fetch. An OkHttp interceptor redirects every outgoing request to that server, so the fetcher's
 * own URL shows only in the recorded path and query. The test checks the IP version read from the
 * body, what gets cached, and how a bad body or an error status fails.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import bolts.Task;
import okhttp3.HttpUrl;

public class IpInfoFetcherTest {

    private final HttpServer server;
    private volatile int status = 200;
    private volatile String body;
    private volatile String requested;

    public IpInfoFetcherTest() throws Exception {
        // Port 0 picks a free port. The handler records the request URI and replies with whatever
        // status and body the fields hold at request time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI().toString();
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Sets the response before starting the task and then blocks until the task finishes, so the
     * handler serves this call's values.
     */
    private Task<IpInfoFetcher.IpInfoResult> fetch(IpInfoFetcher fetcher, int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        Task<IpInfoFetcher.IpInfoResult> task = fetcher.get();
        task.waitForCompletion();
        return task;
    }

    @Test
    public void typeOfPublicIpCachedOnSuccess() throws Exception {
        // The configurer sends the fixed ipify URL to the local server.
        int port = server.getAddress().getPort();
        IpInfoFetcher fetcher = new IpInfoFetcher(new OkHttpNetworkLayer(builder -> builder.addInterceptor(chain -> {
            // Keeps the path and query but swaps the scheme, host and port, so the recorded URI is
            // the fetcher's own request path.
            HttpUrl local = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        })));

        Task<IpInfoFetcher.IpInfoResult> task = fetch(fetcher, 200, "{\"ip\":\"1.2.3.4\"}");
        assertEquals("/?format=json", requested);
        // type is 4 for a dotted address and 6 for one with colons, and a successful result is
        // stored as cachedInfo.
        assertEquals(4, task.getResult().type);
        assertSame(task.getResult(), fetcher.cachedInfo);

        IpInfoFetcher.IpInfoResult v6 = fetch(fetcher, 200, "{\"ip\":\"2001:db8::1\"}").getResult();
        assertEquals(6, v6.type);

        // A body without an ip field fails with IllegalArgumentException, and status 500 fails
        // with RequestException. Neither failure replaces the cached v6 result.
        assertTrue(fetch(fetcher, 200, "{\"address\":\"1.2.3.4\"}").getError() instanceof IllegalArgumentException);
        assertTrue(fetch(fetcher, 500, "down").getError() instanceof RequestException);
        assertSame(v6, fetcher.cachedInfo);
    }
}
