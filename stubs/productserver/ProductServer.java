// Stand-in for the outside product servers (a JSON product lookup and the signed product
// advertising search): a small HTTP server on this machine that answers both kinds of request
// from a data file of products (code;name;price;currency per line, products.txt beside this file).
// GET <any path ending in the code>  -> {"product":{"name":..,"price":..,"currency":..}}
// POST /paapi5/searchitems (signed)  -> {"SearchResult":{"Items":[{"ItemInfo":{"Title":{"DisplayValue":..}},
//                                        "Offers":{"Listings":[{"Price":{"Amount":..,"Currency":..}}]}}]}}
// Run: java stubs/productserver/ProductServer.java [port]; tests start it with start().
package productserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductServer {

    private static final Pattern KEYWORDS = Pattern.compile("\"Keywords\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, String[]> products = new HashMap<>();
    private final HttpServer server;

    private ProductServer(String dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split(";");
            if (!line.startsWith("#") && fields.length == 4) {
                products.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Serves the data file on a free port (0) or the given one. */
    public static ProductServer start(String dataFile, int port) throws IOException {
        return new ProductServer(dataFile, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        String[] product;
        if ("POST".equals(exchange.getRequestMethod())) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("AWS4-HMAC-SHA256 Credential=")) {
                send(exchange, 401, "{\"Errors\":[{\"Code\":\"IncompleteSignature\"}]}");
                return;
            }
            Matcher m = KEYWORDS.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            product = m.find() ? products.get(m.group(1)) : null;
            body = product == null ? null : "{\"SearchResult\":{\"Items\":[{\"ItemInfo\":{\"Title\":{\"DisplayValue\":\"" + product[1]
                    + "\"}},\"Offers\":{\"Listings\":[{\"Price\":{\"Amount\":" + product[2] + ",\"Currency\":\"" + product[3] + "\"}}]}}]}}";
        } else {
            String path = exchange.getRequestURI().getPath();
            product = products.get(path.substring(path.lastIndexOf('/') + 1));
            body = product == null ? null : "{\"product\":{\"name\":\"" + product[1] + "\",\"price\":\"" + product[2]
                    + "\",\"currency\":\"" + product[3] + "\"}}";
        }
        if (body == null) {
            send(exchange, 404, "{}");
        } else {
            send(exchange, 200, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ProductServer server = start("stubs/productserver/products.txt", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Product server on http://localhost:" + server.getPort());
    }
}
