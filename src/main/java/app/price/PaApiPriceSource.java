/*
 * Fetches a product description with its price by posting a keyword search to a signed JSON API.
 * create builds a source only when all nine settings are present. fetch then posts a JSON body to
 * https, the host and a fixed path through a shared Volley queue. Volley asks for headers when it
 * runs the request, and these are computed then by signing the exact path and body. The response
 * goes through PriceExtractor, and a non-null result reaches the callback's onPrice; caught
 * failures are wrapped in AmazonException and logged.
 */
package app.price;

import android.content.Context;

import androidx.profileinstaller.TTSh.CountryAndUrlStrings;

import app.attr.VolleyQueues;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.toolbox.JsonObjectRequest;

import net.galtarel.constants.Messages;
import net.galtarel.MyApp;

import org.json.JSONObject;

public class PaApiPriceSource implements PriceSource {

    private final Context context;
    private final String keywords;
    private final String key;
    private final String secretKey;
    private final String host;
    private final String region;
    private final String accessKey;
    private final String partnerTag;
    private final String marketPlace;
    /**
     * These are slash-separated paths into the response JSON, handed unchanged to PriceExtractor;
     * a path step that meets an array takes its first element.
     */
    private final String productNamePath;
    private final String pricePath;
    private final String currencyPath;

    private PaApiPriceSource(Context context, String keywords, String key, String secretKey, String host, String region,
                             String accessKey, String partnerTag, String marketPlace,
                             String productNamePath, String pricePath, String currencyPath) {

        this.context = context;
        this.keywords = keywords;
        this.key = key;
        this.secretKey = secretKey;
        this.host = host;
        this.region = region;
        this.accessKey = accessKey;
        this.partnerTag = partnerTag;
        this.marketPlace = marketPlace;
        this.productNamePath = productNamePath;
        this.pricePath = pricePath;
        this.currencyPath = currencyPath;
    }

    /**
     * Header names are lower-case and the TreeMap keeps them sorted by name; the path and payload
     * given here must be the ones actually sent, since the signature is computed over them.
     */
    private Map signRequest(String uri, String payload) {

        TreeMap<String, String> headerSet = new TreeMap<>();
        headerSet.put("host", host);
        headerSet.put("content-type", "application/json; charset=utf-8");
        headerSet.put("x-amz-target", "com.amazon.paapi5.v1.ProductAdvertisingAPIv1.SearchItems");
        headerSet.put("content-encoding", "amz-1.0");

        AwsSigner signer = new AwsSigner.AwsSignedRequestBuilder(accessKey, secretKey)
                .withPath(uri)
                .withRegion(region)
                .withService("ProductAdvertisingAPI")
                .withMethod("POST")
                .withHeaders(headerSet)
                .withPayload(payload)
                .prepare();

        // The returned map becomes the request's entire header set through getHeaders below.
        return signer.getSignedHeaders();
    }

    private String buildUrl(String uri) {
        return "https://" + host + uri;
    }

    public static PriceSource create(Context context, String keywords, String key, JSONObject settings) {

        // A missing key gives null through the null fallback, and any null among the nine makes
        // create return null.
        String secretKey = settings.optString("secretKey", null);
        String host = settings.optString("host", null);
        String region = settings.optString("region", null);
        String accessKey = settings.optString("accessKey", null);
        String partnerTag = settings.optString("partnerTag", null);
        String marketPlace = settings.optString("marketPlace", null);
        String productNamePath = settings.optString("productNamePath", null);
        String pricePath = settings.optString("pricePath", null);
        String currencyPath = settings.optString("currencyPath", null);

        if (secretKey != null && host != null && region != null && accessKey != null && partnerTag != null && marketPlace != null &&
                productNamePath != null && pricePath != null && currencyPath != null) {

            return new PaApiPriceSource(context, keywords, key, secretKey, host, region, accessKey, partnerTag, marketPlace,
                    productNamePath, pricePath, currencyPath);
        }

        return null;
    }

    private String extractPrice(JSONObject tree) {

        // Currency is passed as null, so the currency code is always read from the response at
        // currencyPath.
        return PriceExtractor.extractFormattedPrice(context, tree, productNamePath, pricePath, null, currencyPath);
    }

    @Override
    public void fetch(final PreferenceThemeHelper callback) {

        final String tag = "description_" + key;
        MyApp.logEvent(context, tag, "fetching");

        try {
            final String uri = Messages.paapiSearchPath;

            // Only keywords is escaped with JSONObject.quote; partnerTag and marketPlace are
            // inserted as they are. Text that does not parse makes this constructor throw, and the
            // outer catch logs it without calling the callback.
            final JSONObject body = new JSONObject("{\"Keywords\":" + JSONObject.quote(keywords) + "," +
                    "\"PartnerTag\":\"" + partnerTag + CountryAndUrlStrings.marketplaceJsonKey + marketPlace + "\"," +
                    "\"SearchIndex\":\"All\"," +
                    "\"Resources\": [" +
                    "\"ItemInfo.Title\"," +
                    "\"Offers.Listings.Price\"" +
                    "]}");

            String url = buildUrl(uri);

            // With a null error listener, an HTTP or network failure reaches neither the callback
            // nor the log.
            VolleyQueues.get(context).add(new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject tree) {
                    try {
                        String price = extractPrice(tree);
                        if (price != null) {
                            callback.onPrice(price);
                            MyApp.logEvent(context, tag, "fetched");
                        }
                    } catch (Exception e) {
                        MyApp.logException(new AmazonException(e));
                    }
                }
            }, null) {
                @Override
                public Map getHeaders() {
                    // body.toString() is what JsonObjectRequest sends as the request body, so the
                    // signature covers the exact text posted; signing runs each time Volley asks
                    // for headers, not when the request is queued.
                    return signRequest(uri, body.toString());
                }
            });
        } catch (Exception e) {
            MyApp.logException(new AmazonException(e));
        }
    }
}
