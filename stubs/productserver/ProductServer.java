// Stand-in for the outside product servers (a JSON product lookup and the signed product
// advertising search): a small HTTP server on this machine that answers both kinds of request
// from a data file of products (code;name;price;currency per line, products.txt beside this file).
// GET <any path ending in the code>  -> {"product":{"name":..,"price":..,"currency":..}}
// POST /paapi5/searchitems (signed)  -> {"SearchResult":{"Items":[{"ItemInfo":{"Title":{"DisplayValue":..}},
//                                        "Offers":{"Listings":[{"Price":{"Amount":..,"Currency":..}}]}}]}}
// A signed search must carry an AWS Signature Version 4 made with the secret key of an access key
// the server was given; startHttps serves over TLS with a new self-signed certificate for localhost
// (made with the JDK's keytool), and clientContext() trusts it.
// Run: java stubs/productserver/ProductServer.java [port]; tests start it with start() or startHttps().
package productserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ProductServer {

    private static final Pattern KEYWORDS = Pattern.compile("\"Keywords\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "AWS4-HMAC-SHA256 Credential=([^/]+)/(\\d{8})/([^/]+)/([^/]+)/aws4_request, SignedHeaders=([^,]+), Signature=([0-9a-f]+)");

    private final Map<String, String[]> products = new HashMap<>();
    private final Map<String, String> secretKeys = new HashMap<>();
    private final HttpServer server;
    private KeyStore certificate;

    private ProductServer(String dataFile, int port, boolean https) throws Exception {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split(";");
            if (!line.startsWith("#") && fields.length == 4) {
                products.put(fields[0], fields);
            }
        }
        InetSocketAddress address = new InetSocketAddress("localhost", port);
        if (https) {
            File keys = File.createTempFile("productserver", ".p12");
            keys.delete();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "changeit").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            certificate = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keys)) {
                certificate.load(in, "changeit".toCharArray());
            }
            keys.delete();
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(certificate, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            HttpsServer secure = HttpsServer.create(address, 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(context));
            server = secure;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", this::answer);
        server.start();
    }

    /** Serves the data file on a free port (0) or the given one. */
    public static ProductServer start(String dataFile, int port) throws Exception {
        return new ProductServer(dataFile, port, false);
    }

    /** Serves the data file over TLS on a free port (0) or the given one. */
    public static ProductServer startHttps(String dataFile, int port) throws Exception {
        return new ProductServer(dataFile, port, true);
    }

    /** Accepts signed searches signed with this access key's secret key. */
    public ProductServer allow(String accessKey, String secretKey) {
        secretKeys.put(accessKey, secretKey);
        return this;
    }

    /** A client context that trusts this server's certificate. */
    public SSLContext clientContext() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("localhost", certificate.getCertificate("localhost"));
        TrustManagerFactory managers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        managers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, managers.getTrustManagers(), null);
        return context;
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
            String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!signatureMatches(exchange, payload)) {
                send(exchange, 401, "{\"Errors\":[{\"Code\":\"InvalidSignature\"}]}");
                return;
            }
            // The search reads only the first Keywords value and looks it up as an exact product
            // code, so it gives one item or none, while the real SearchItems runs a text search
            // over titles and can list several items.
            Matcher m = KEYWORDS.matcher(payload);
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

    /** Recomputes the request's Signature Version 4 from what arrived and the access key's secret. */
    private boolean signatureMatches(HttpExchange exchange, String payload) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher m = auth == null ? null : AUTHORIZATION.matcher(auth);
        if (m == null || !m.matches() || !secretKeys.containsKey(m.group(1))) {
            return false;
        }
        try {
            StringBuilder headers = new StringBuilder();
            for (String name : m.group(5).split(";")) {
                String value = exchange.getRequestHeaders().getFirst(name);
                headers.append(name).append(':').append(value == null ? "" : value.trim()).append('\n');
            }
            // The canonical request keeps the raw query and the SignedHeaders order just as they
            // arrived and only trims header values, while AWS sorts query parameters and header
            // names itself, so a signature matches here only when the client already sent them in
            // sorted form.
            String request = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawPath() + "\n"
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()) + "\n"
                    + headers + "\n" + m.group(5) + "\n" + hex(MessageDigest.getInstance("SHA-256").digest(payload.getBytes(StandardCharsets.UTF_8)));
            // The date, region and service in the credential scope are taken as sent and never
            // checked, and x-amz-date is not compared with the clock, while AWS refuses a scope
            // for another region or service and a request signed more than 15 minutes off its
            // time.
            String scope = m.group(2) + "/" + m.group(3) + "/" + m.group(4) + "/aws4_request";
            String toSign = "AWS4-HMAC-SHA256\n" + exchange.getRequestHeaders().getFirst("x-amz-date") + "\n" + scope + "\n"
                    + hex(MessageDigest.getInstance("SHA-256").digest(request.getBytes(StandardCharsets.UTF_8)));
            byte[] key = ("AWS4" + secretKeys.get(m.group(1))).getBytes(StandardCharsets.UTF_8);
            for (String part : new String[]{m.group(2), m.group(3), m.group(4), "aws4_request", toSign}) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                key = mac.doFinal(part.getBytes(StandardCharsets.UTF_8));
            }
            return hex(key).equals(m.group(6));
        } catch (Exception e) {
            return false;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        ProductServer server = start("stubs/productserver/products.txt", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Product server on http://localhost:" + server.getPort());
    }
}
