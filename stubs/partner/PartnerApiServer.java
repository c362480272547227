// Stand-in for the partner API server (the VPN provider's backend that the SDK's PartnerBackend
// calls), with one small echo endpoint per country standing in for that country's VPN server.
package partner;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP server on 127.0.0.1 keeping users, tokens, countries with their server addresses,
 * purchases and traffic in memory. Answers are JSON; every call but POST user/login and the SDK's
 * reports (POST report/connection, report/event) needs the access_token query parameter, else
 * 401 {"error": "..."}.
 */
public class PartnerApiServer {

    public static final String[] COUNTRIES = {"", "de", "us", "gb", "fr", "nl", "jp", "ca", "sg", "au"};
    // the engine config that credentials carry; the SDK patches the session's values into it
    public static final Map<String, Object> BASE_CONFIG = Map.of("modules", Map.of("tranceport", Map.of(), "viper", Map.of()), "sd", Map.of());
    public static final String REMOTE_CONFIG = "{\"application\":{\"analytics\":{\"report_name\":\"default\",\"country\":\"us\",\"domains\":{\"primary\":[],\"backup\":[]}}}}";

    public final Gson gson = new Gson();
    public final int port;
    // the traffic limit of new accounts, in bytes; 0 is unlimited
    public final long trafficLimit;
    public final Map<String, Account> accountsByDevice = new HashMap<>();
    public final Map<String, Account> accountsByToken = new HashMap<>();
    // "" (optimal) has no endpoint of its own
    public final Map<String, EchoEndpoint> endpoints = new LinkedHashMap<>();
    public String remoteConfig = REMOTE_CONFIG;
    // each report's form fields, plus "kind": connection or event
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public MessageEndpoint messages;
    private long nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public PartnerApiServer(int port) {
        this(port, 0);
    }

    public PartnerApiServer(int port, long trafficLimit) {
        this.port = port;
        this.trafficLimit = trafficLimit;
    }

    public static class Account {
        public final long id;
        public final String password = UUID.randomUUID().toString();
        public final List<PurchaseRecord> purchases = new ArrayList<>();
        public long trafficUsed;
        // 0 means unlimited
        public final long trafficLimit;

        Account(long id, long trafficLimit) {
            this.id = id;
            this.trafficLimit = trafficLimit;
        }
    }

    public static class PurchaseRecord {
        public final long id;
        public final String type;
        public long checkTime;

        PurchaseRecord(long id, String type, long checkTime) {
            this.id = id;
            this.type = type;
            this.checkTime = checkTime;
        }
    }

    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public synchronized void start() throws IOException {
        // Everything binds to the loopback address and the API speaks plain HTTP, so only this
        // device reaches it, unlike a provider backend reached over the network.
        InetAddress local = InetAddress.getByName("127.0.0.1");
        for (String country : COUNTRIES) {
            if (!country.isEmpty()) {
                endpoints.put(country, new EchoEndpoint(local));
            }
        }
        messages = new MessageEndpoint(local);
        executor = Executors.newCachedThreadPool();
        server = HttpServer.create(new InetSocketAddress(local, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (EchoEndpoint endpoint : endpoints.values()) {
            endpoint.close();
        }
        endpoints.clear();
        messages.close();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Adds bytes that a country's server carried to the account of this login.
     */
    public synchronized void count(String login, long bytes) {
        for (Account account : accountsByDevice.values()) {
            if (login.equals("user" + account.id)) {
                account.trafficUsed += bytes;
            }
        }
    }

    /**
     * A refusing country's endpoint closes each connection at once.
     */
    public synchronized void setRefusing(String country, boolean refusing) {
        endpoints.get(country).refusing = refusing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = answer(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), params);
        } catch (Refusal refusal) {
            code = refusal.code;
            body = gson.toJson(Map.of("error", refusal.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private synchronized String answer(String call, Map<String, String> params) throws Refusal {
        if (call.equals("POST /user/login")) {
            if (!"anonymous".equals(params.get("auth_method"))) {
                throw new Refusal(400, "Unsupported auth method " + params.get("auth_method"));
            }
            String device = require(params, "device_id");
            Account account = accountsByDevice.computeIfAbsent(device, key -> new Account(nextId++, trafficLimit));
            String token = UUID.randomUUID().toString();
            accountsByToken.put(token, account);
            return gson.toJson(user(token, account));
        }
        if (call.equals("POST /report/connection") || call.equals("POST /report/event")) {
            Map<String, String> report = new HashMap<>(params);
            report.put("kind", call.substring("POST /report/".length()));
            reports.add(report);
            return "{}";
        }
        String token = params.get("access_token");
        Account account = token == null ? null : accountsByToken.get(token);
        if (account == null) {
            throw new Refusal(401, "Access token is missing or invalid");
        }
        switch (call) {
            case "POST /user/logout":
                accountsByToken.remove(token);
                return "{}";
            case "GET /user/current":
                return gson.toJson(user(token, account));
            case "GET /user/remaining_traffic":
                return gson.toJson(Map.of("unlimited", account.trafficLimit == 0,
                        "traffic_used", account.trafficUsed, "traffic_limit", account.trafficLimit));
            case "GET /servers":
                return servers(params);
            case "GET /user/credentials":
                return credentials(params, account);
            case "POST /user/purchase":
                PurchaseRecord purchase = new PurchaseRecord(nextId++, require(params, "product_id"), System.currentTimeMillis());
                account.purchases.add(purchase);
                return gson.toJson(purchase);
            case "PUT /user/purchase":
                PurchaseRecord checked = purchase(account, params);
                checked.checkTime = System.currentTimeMillis();
                return gson.toJson(checked);
            case "DELETE /user/purchase":
                account.purchases.remove(purchase(account, params));
                return "{}";
            case "GET /user/remote_config":
                return remoteConfig;
            default:
                throw new Refusal(404, "No such call " + call);
        }
    }

    private static String require(Map<String, String> params, String name) throws Refusal {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "Missing " + name);
        }
        return value;
    }

    private static void requireType(Map<String, String> params) throws Refusal {
        String type = require(params, "type");
        if (!type.equals("hydra_tcp") && !type.equals("openvpn_tcp") && !type.equals("openvpn_udp")) {
            throw new Refusal(400, "Unknown connection type " + type);
        }
    }

    private static Map<String, Object> user(String token, Account account) {
        return Map.of("access_token", token, "subscriber", Map.of("id", account.id, "purchases", account.purchases));
    }

    private static PurchaseRecord purchase(Account account, Map<String, String> params) throws Refusal {
        String id = require(params, "id");
        for (PurchaseRecord purchase : account.purchases) {
            if (String.valueOf(purchase.id).equals(id)) {
                return purchase;
            }
        }
        throw new Refusal(404, "No purchase " + id);
    }

    private String servers(Map<String, String> params) throws Refusal {
        requireType(params);
        List<Map<String, Object>> countries = new ArrayList<>();
        List<Map<String, Object>> locations = new ArrayList<>();
        for (String country : COUNTRIES) {
            countries.add(Map.of("country", country, "servers", country.isEmpty() ? endpoints.size() : 1));
            locations.add(Map.of("name", country, "labels", Map.of("country", country)));
        }
        return gson.toJson(Map.of("countries", countries, "locations", locations));
    }

    private String credentials(Map<String, String> params, Account account) throws Refusal {
        requireType(params);
        String country = params.getOrDefault("country", "");
        EchoEndpoint endpoint = endpoints.get(country);
        if (country.isEmpty()) {
            // optimal: the first country whose server takes connections
            for (EchoEndpoint candidate : endpoints.values()) {
                if (!candidate.refusing) {
                    endpoint = candidate;
                    break;
                }
            }
        }
        if (endpoint == null) {
            throw new Refusal(404, "No server for country " + country);
        }
        return gson.toJson(Map.of("username", "user" + account.id, "password", account.password,
                "servers", List.of(Map.of("address", endpoint.address())), "config", Map.of("baseConfig", BASE_CONFIG)));
    }

    /**
     * A country's VPN server: echoes every byte it gets back to the sender, and counts the bytes
     * both ways to the account whose login is the connection's first line.
     */
    public class EchoEndpoint implements Runnable {
        public final ServerSocket socket;
        public volatile boolean refusing;

        EchoEndpoint(InetAddress local) throws IOException {
            socket = new ServerSocket(0, 50, local);
            Thread thread = new Thread(this, "echo-" + socket.getLocalPort());
            thread.setDaemon(true);
            thread.start();
        }

        public String address() {
            return "127.0.0.1:" + socket.getLocalPort();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Socket connection = socket.accept();
                    if (refusing) {
                        connection.close();
                        continue;
                    }
                    Thread echo = new Thread(() -> {
                        try (Socket open = connection) {
                            StringBuilder first = new StringBuilder();
                            String login = null;
                            long carried = 0;
                            byte[] buffer = new byte[4096];
                            for (int read; (read = open.getInputStream().read(buffer)) >= 0; ) {
                                // Bytes go straight back to the sender and nowhere else; nothing
                                // is forwarded beyond this endpoint as a VPN server would do.
                                open.getOutputStream().write(buffer, 0, read);
                                carried += 2L * read;
                                for (int i = 0; login == null && i < read; i++) {
                                    if (buffer[i] == '\n') {
                                        login = first.toString();
                                    } else {
                                        first.append((char) buffer[i]);
                                    }
                                }
                                if (login != null) {
                                    count(login, carried);
                                    carried = 0;
                                }
                            }
                        } catch (IOException closed) {
                            // the peer went away
                        }
                    });
                    echo.setDaemon(true);
                    echo.start();
                }
            } catch (IOException closed) {
                // the endpoint was closed
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * The VPN servers' message channel: sends each message given to it to every client connected
     * at that time, as a 4-byte big-endian length and the message's bytes.
     */
    public static class MessageEndpoint implements Runnable {
        public final ServerSocket socket;
        public final List<Socket> clients = new CopyOnWriteArrayList<>();

        MessageEndpoint(InetAddress local) throws IOException {
            socket = new ServerSocket(0, 50, local);
            Thread thread = new Thread(this, "messages-" + socket.getLocalPort());
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    clients.add(socket.accept());
                }
            } catch (IOException closed) {
                // the endpoint was closed
            }
        }

        public void send(String message) {
            byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
            for (Socket client : clients) {
                try {
                    DataOutputStream out = new DataOutputStream(client.getOutputStream());
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    out.flush();
                } catch (IOException gone) {
                    clients.remove(client);
                }
            }
        }

        // Like the country endpoints, it takes no new clients; those connected stay open.
        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws IOException {
        PartnerApiServer server = new PartnerApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 18787,
                args.length > 1 ? Long.parseLong(args[1]) : 0);
        server.start();
        System.out.println("Partner API stand-in at " + server.baseUrl() + ", server messages at 127.0.0.1:"
                + server.messages.socket.getLocalPort());
    }
}
