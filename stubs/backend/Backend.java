// Stand-in for the app's servers, on a port of this machine: the hosts' ping, a URL API and a pay endpoint that,
// as a payment stand-in, never takes a payment. The app's host names reach it through stubs/backend/hosts, which
// the test JVM is given as -Djdk.net.hosts.file, and the port carried in the configured host.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend implements AutoCloseable {
    private final HttpServer server;
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts on a free port; the URL API at /urls answers with the given hosts. */
    public Backend(String... hosts) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/index/ping", exchange -> answer(exchange, 200, "text/plain", ""));
        server.createContext("/urls", exchange -> answer(exchange, 200, "application/json",
                "{\"data\": [" + (hosts.length == 0 ? "" : "\"" + String.join("\", \"", hosts) + "\"") + "]}"));
        server.createContext("/pay", this::pay);
        server.start();
    }

    /** A host name as the app configures it: the name with this server's port. */
    public String host(String name) {
        return name + ":" + server.getAddress().getPort();
    }

    private void pay(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                }
            }
        }
        List<String> missing = new ArrayList<>();
        for (String field : new String[] {"enp", "param", "key"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                missing.add(field);
            }
        }
        if (!missing.isEmpty()) {
            answer(exchange, 200, "application/json", "{\"Message\": \"missing " + String.join(", ", missing) + "\"}");
            return;
        }
        answer(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Order " + form.get("param")
                + "</h1><p>" + form.get("enp") + "</p><p>Status: unpaid</p></body></html>");
    }

    private void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
