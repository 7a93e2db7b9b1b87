/*
 * Tests the product searches that the remote PRODUCT_SEARCHES flag sets up on an EAN-13 scan's
 * detail screen: which searches a chosen country gets, the link each one opens, and the
 * name-and-price subtitle fetched from a local product server. setUp runs async tasks inline,
 * starts a server and writes the flag with that server's port, so a server must exist before the
 * flag is built. tearDown stops the server. openProduct stores and opens a scan, then reads the
 * configured search actions from the detail list, whose subtitles load in the background.
 */
package net.galtarel.ui.detail;

import static net.galtarel.ui.detail.DetailActivityTest.context;
import static net.galtarel.ui.detail.DetailActivityTest.dialog;
import static net.galtarel.ui.detail.DetailActivityTest.open;
import static net.galtarel.ui.detail.DetailActivityTest.store;
import static net.galtarel.ui.detail.DetailActivityTest.tap;
import static net.galtarel.ui.detail.DetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Action;
import app.parsing.BarcodeFormat;
import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.ui.country.ProductSearchCountyActivity;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.ui.settings.PreferenceKey2;
import net.galtarel.ui.settings.ScanCounters;
import productserver.ProductServer;

/** Configured product searches on a product scan's detail screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {

    /**
     * Started anew for each test; its port is written into the flag's urlTemplate.
     */
    private ProductServer server;

    @Before
    public void setUp() throws Exception {
        // Sets DetailActivityTest's static context, which store and open read, and runs AsyncTasks
        // on the calling thread.
        new DetailActivityTest().runTasksAtOnce();
        // Port 0 lets the server take any free port; getPort then reports the one it got.
        server = ProductServer.start("stubs/productserver/products.txt", 0);
        // DE gets the shop search and then the second search, while other countries get only the
        // second. Only the shop search has a description source, a JSON one whose name, price and
        // currency are read by slash-separated paths.
        RemoteFlags.set("PRODUCT_SEARCHES={\"countries\":{\"DE\":[\"shop\",\"ebay\"],\"default\":[\"ebay\"]},"
                + "\"searches\":{\"shop\":{\"name\":\"Shop\",\"labels\":{\"*\":\"Shop search\"},\"url\":\"https://shop.example/?q={code}\","
                + "\"description\":{\"type\":\"json\",\"urlTemplate\":\"http://localhost:" + server.getPort() + "/product/{code}\","
                + "\"productNamePath\":\"product/name\",\"pricePath\":\"product/price\",\"currencyPath\":\"product/currency\"}},"
                + "\"ebay\":{\"name\":\"eBay\",\"labels\":{\"*\":\"eBay search\"},\"url\":\"https://ebay.example/?q={code}\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The product scan's detail screen; its list binds the rows, which asks for their subtitles. */
    private static Action[] openProduct(String code, int lazyActions) {
        // Each call stores a new row, so every lookup starts from a fresh screen.
        DetailActivity activity = open(store(BarcodeFormat.EAN_13, code), false);
        ListView list = activity.findViewById(R.id.list);
        Action[] actions = new Action[lazyActions];
        for (int i = 0; i < lazyActions; i++) {
            // Rows 0 to 2 hold the info, the toggles and the built-in product search, so row 3 is
            // the first configured search.
            actions[i] = (Action) list.getAdapter().getItem(3 + i);
        }
        return actions;
    }

    @Test
    public void countryChosenInItsListPicksTheSearches() {
        ProductSearchCountyActivity countries = Robolectric.buildActivity(ProductSearchCountyActivity.class).setup().get();
        ListView rows = (ListView) ((android.view.ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("Germany".equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        // A click on the country's row stores its code, which picks the DE list in the flag.
        assertEquals("DE", PreferenceKey2.PRODUCT_SEARCH_COUNTRY.getValue(context, null));

        DetailActivity activity = open(store(BarcodeFormat.EAN_13, "4006381333931"), false);
        ListView detail = activity.findViewById(R.id.list);
        // The label comes from the "*" entry, which serves every language.
        assertEquals("Shop search", ((Action) detail.getAdapter().getItem(3)).getLabel(context));
        tap(activity, 3);
        // {code} in the search URL is replaced by the scanned digits.
        assertEquals("https://shop.example/?q=4006381333931", shadowOf(activity).getNextStartedActivity().getDataString());

        // Row 4, the second DE search, first shows a dialog, and only its positive button opens
        // the search; idling runs the work that the click posts.
        tap(activity, 4);
        ((AlertDialog) dialog(activity)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://ebay.example/?q=4006381333931", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void nameAndPriceComeFromTheJsonSource() {
        // Set directly here instead of through the country list.
        PreferenceKey2.PRODUCT_SEARCH_COUNTRY.setValue(context, "DE");
        Action shop = openProduct("4006381333931", 1)[0];
        waitFor(() -> shop.getDescription() != null);
        // The server's entry gives a name, price and currency; the price shows with a decimal
        // comma and a no-break space before the currency sign.
        assertEquals("Ballpoint pen, blue: 1,99\u00a0€", shop.getDescription().toString());
        // Checked before the next two lookups, so it counts only this one success.
        assertEquals(1, ScanCounters.API_RESULT_COUNT.get(context, 0));

        Action unknown = openProduct("4012345678901", 1)[0];
        // The condition never holds, so the wait runs as long as Idle.until allows, and any
        // pending fetch has landed before the null check.
        waitFor(() -> false);
        assertNull(unknown.getDescription());

        // With product info turned off, no description loads even for a code the server knows.
        AppPrefs.PRODUCT_INFO_ENABLED.setBoolean(context, false);
        Action off = openProduct("4006381333931", 1)[0];
        waitFor(() -> false);
        assertNull(off.getDescription());
    }

    @Test
    public void nameAndPriceComeFromTheSignedSourceOverHttps() throws Exception {
        // The HTTPS server answers only requests signed with this access key and secret.
        ProductServer secure = ProductServer.startHttps("stubs/productserver/products.txt", 0).allow("AKEXAMPLE", "secret/key");
        javax.net.ssl.SSLSocketFactory trusted = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory now trusts the test server's certificate; the finally block puts the
        // saved one back so later tests are not affected.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(secure.clientContext().getSocketFactory());
        try {
            // The amazon description type signs each request for the host, region and keys given,
            // and reads the title, amount and currency by paths into the response.
            String flags = "PRODUCT_SEARCHES={\"countries\":{\"default\":[\"store\"]},\"searches\":{\"store\":{\"name\":\"Store\","
                    + "\"labels\":{\"*\":\"Store search\"},\"url\":\"https://store.example/?k={code}\",\"description\":{\"type\":\"amazon\","
                    + "\"host\":\"localhost:" + secure.getPort() + "\",\"region\":\"eu-west-1\",\"accessKey\":\"AKEXAMPLE\",\"secretKey\":\"secret/key\","
                    + "\"partnerTag\":\"tag-21\",\"marketPlace\":\"www.store.example\",\"productNamePath\":\"SearchResult/Items/ItemInfo/Title/DisplayValue\","
                    + "\"pricePath\":\"SearchResult/Items/Offers/Listings/Price/Amount\",\"currencyPath\":\"SearchResult/Items/Offers/Listings/Price/Currency\"}}}}";
            RemoteFlags.set(flags);
            Action store = openProduct("9780306406157", 1)[0];
            waitFor(() -> store.getDescription() != null);
            // A USD price shows as a dollar sign with two decimals.
            assertEquals("Measurement of the universe: $24.50", store.getDescription().toString());

            // A price path that reaches a text which is no number ("USD") shows no price, and the screen stays.
            RemoteFlags.set(flags.replace("Price/Amount", "Price/Currency"));
            Action text = openProduct("9780306406157", 1)[0];
            waitFor(() -> false);
            assertNull(text.getDescription());
        } finally {
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            // The server is stopped even when an assertion fails.
            secure.stop();
        }
    }
}
