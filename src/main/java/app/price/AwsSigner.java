/*
 * The builder collects the credentials, method, path, region, service, headers and payload.
 * prepare stamps the current UTC time, builds the canonical request and the string to sign,
 * derives the signing key and returns an AwsSigner holding only the finished header map. Each
 * prepare call signs afresh with a new timestamp.
 */
package app.price;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request with AWS Signature Version 4: the signed headers are the given ones plus
 * x-amz-date and Authorization.
 */
class AwsSigner {

    /**
     * getSignedHeaders returns this map itself, sorted by name, not a copy.
     */
    private final TreeMap<String, String> signedHeaders;

    private AwsSigner(TreeMap<String, String> signedHeaders) {
        this.signedHeaders = signedHeaders;
    }

    Map<String, String> getSignedHeaders() {
        return signedHeaders;
    }

    static class AwsSignedRequestBuilder {

        private final String accessKey;
        private final String secretKey;
        private String path;
        private String region;
        private String service;
        private String method;
        private TreeMap<String, String> headers;
        private String payload;

        AwsSignedRequestBuilder(String accessKey, String secretKey) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
        }

        AwsSignedRequestBuilder withPath(String path) {
            this.path = path;
            return this;
        }

        AwsSignedRequestBuilder withRegion(String region) {
            this.region = region;
            return this;
        }

        AwsSignedRequestBuilder withService(String service) {
            this.service = service;
            return this;
        }

        AwsSignedRequestBuilder withMethod(String method) {
            this.method = method;
            return this;
        }

        AwsSignedRequestBuilder withHeaders(TreeMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        AwsSignedRequestBuilder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        AwsSigner prepare() {
            try {
                Date now = new Date();
                // Both stamps come from one Date, so the scope's day matches x-amz-date even
                // across midnight.
                String amzDate = utc("yyyyMMdd'T'HHmmss'Z'", now);
                String date = utc("yyyyMMdd", now);
                // A copy, so the caller's map never gets x-amz-date or Authorization.
                TreeMap<String, String> result = new TreeMap<>(headers);
                result.put("x-amz-date", amzDate);

                StringBuilder canonicalHeaders = new StringBuilder();
                for (Map.Entry<String, String> header : result.entrySet()) {
                    // One line per header in name order, with the value trimmed: "host" with " a "
                    // gives "host:a\n".
                    canonicalHeaders.append(header.getKey()).append(':').append(header.getValue().trim()).append('\n');
                }
                // Same order as the lines above: content-type, host and x-amz-date give
                // "content-type;host;x-amz-date".
                String signedNames = String.join(";", result.keySet());
                // The empty line after the path is the empty query. The headers block's last
                // newline plus the one added here leave a blank line before the signed names.
                String canonicalRequest = method + "\n" + path + "\n\n" + canonicalHeaders + "\n" + signedNames + "\n" + hex(sha256(payload));
                String scope = date + "/" + region + "/" + service + "/aws4_request";
                String stringToSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonicalRequest));

                // Each HMAC keys the next: the day, then region, service and finally
                // "aws4_request"; another order gives another key.
                byte[] key = hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), date);
                key = hmac(hmac(hmac(key, region), service), "aws4_request");
                result.put("Authorization", "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope
                        + ", SignedHeaders=" + signedNames + ", Signature=" + hex(hmac(key, stringToSign)));
                return new AwsSigner(result);
            } catch (Exception e) {
                // Any failure, a null header map or payload included, reaches the caller as
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        private static String utc(String pattern, Date date) {
            // A fresh formatter per call, as SimpleDateFormat instances hold mutable state;
            // Locale.US keeps the digits ASCII.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(date);
        }

        private static byte[] sha256(String text) throws Exception {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        }

        private static byte[] hmac(byte[] key, String text) throws Exception {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Two lowercase hex digits per byte, sign ignored: -1 gives "ff" and 10 gives "0a", so a
         * SHA-256 digest gives 64 characters.
         */
        private static String hex(byte[] bytes) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        }
    }
}
