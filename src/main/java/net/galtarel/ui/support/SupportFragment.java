/*
 * Shows a list of ways to support the app and runs in-app purchases through the store's billing
 * service. The list has four fixed rows (rate, feedback email, share, another platform's version)
 * followed by one donation row for each product in purchases. onCreate binds the billing service,
 * and onDestroy unbinds it, cancels loadTask and empties purchases. populateList rebuilds the
 * whole adapter each time it runs. The final package-level methods start each action. The result
 * of buy comes back in onActivityResult, which marks the product purchased, redraws the list and
 * records the sale.
 */
package net.galtarel.ui.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.teacapps.barcodescanner.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.PreferenceHelper;
import app.util.EmailIntents;
import app.util.PlayStoreLinks;
import app.util.UrlOpener;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportFragment extends Fragment {

    /**
     * Null until onCreateView runs, so populateList checks it before using it.
     */
    private ListView listView;

    static SupportFragment newInstance() {
        return new SupportFragment();
    }

    /**
     * Products shown as donation rows after the fixed rows, in this list's order.
     */
    final List<Product> purchases = new ArrayList<>();
    AsyncTask<Void, Void, List<Product>> loadTask;
    /**
     * Created once per fragment so the same connection object goes to both bindService and
     * unbindService, which Android requires.
     */
    ServiceConnection serviceConnection = new BillingConnection(this);
    /**
     * buy calls this without a null check, so a purchase needs the service to be connected first.
     */
    IInAppBillingService billingService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_support, container, false);
        listView = layout.findViewById(R.id.list);
        listView.setOnItemClickListener(new ItemClickListener(this));

        // Filled here so the rows match purchases as they stand when the view is created.
        populateList();
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful purchase result is handled; any other result leaves the list
        // unchanged.
        if (requestCode == REQUEST_CODE_BUY && resultCode == Activity.RESULT_OK) {
            String jsonData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (jsonData != null) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    // A missing productId or orderId throws JSONException, which is reported, and
                    // no product is marked purchased, because marking comes after both reads.
                    String productId = json.getString("productId");
                    String receipt = json.getString("orderId");
                    // Each product whose id equals the bought one is handled: for productId "a"
                    // against entries "a" and "b", only "a" is marked purchased. The list is
                    // rebuilt so its row shows the new state, and the sale is tracked with that
                    // product's currency and price, using orderId as the receipt.
                    for (Product product : purchases) {
                        if (product.getId().equals(productId)) {
                            product.setPurchased(true);
                            populateList();
                            // The tracked title is null when the id has no ProductType.
                            ProductType productType = ProductType.fromId(productId);
                            MyApp.trackPurchase(productId, productType != null ? productType.title : null, product.getCurrency(), product.getPrice(), receipt);
                        }
                    }
                } catch (JSONException e) {
                    MyApp.reportError(getActivity(), e);
                }
            }
        }
    }

    /**
     * The title formats R.string.title_donation with the type's title, and the summary is passed
     * twice. The two boolean arguments are isDonated and its negation, so exactly one of them is
     * true.
     */
    private SupportItem createDonationItem(ProductType productType, String summary, boolean isDonated) {
        String title = getString(R.string.title_donation, productType.title);
        return new DonationItem(SupportFragment.this,
                title,
                summary,
                null,
                R.drawable.ic_attach_money_black_24dp,
                isDonated,
                !isDonated,
                R.drawable.bg_support_us_icon, productType, summary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding starts as the fragment is created, and onDestroy undoes it.
        bindBillingService();
    }

    final void populateList() {
        if (listView != null) {
            SupportItem[] fixedItems = new SupportItem[]{
                    new RateItem(this,
                            getString(R.string.title_rate),
                            getString(R.string.summary_rate),
                            Html.fromHtml("<b><i><font color='#db4437'>+1</font></i></b>" +
                                    "&nbsp; + &nbsp;" +
                                    "<font color='black'>\u2605\u2605\u2605\u2605\u2605 &nbsp; \ud83d\ude09</font>"),
                            R.drawable.ic_favorite_black_24dp),

                    new FeedbackItem(this,
                            getString(R.string.title_feedback),
                            getString(R.string.summary_feedback),
                            R.drawable.ic_email_black_24dp),

                    new RecommendItem(this,
                            getString(R.string.title_recommend),
                            getString(R.string.summary_recommend),
                            R.drawable.ic_thumb_up_black_24dp),

                    new AppleItem(this,
                            getString(R.string.title_apple),
                            getString(R.string.summary_apple),
                            null,
                            R.drawable.ic_apple_logo_black_24dp,
                            false,
                            true,
                            R.drawable.bg_support_us_apple_icon)
            };

            // Donation rows start right after the fixed rows. With four fixed items and two
            // products, copyOf gives six slots, padding the last two with null, and the loop fills
            // indexes 4 and 5.
            int index = fixedItems.length;
            SupportItem[] allItems = Arrays.copyOf(fixedItems, index + purchases.size());
            for (Product product : purchases) {
                ProductType productType = ProductType.fromId(product.getId());
                allItems[index] = createDonationItem(productType, product.getSummary(), product.isPurchased());
                index++;
            }
            // A new adapter replaces the old one on every call, so the rows always reflect
            // purchases and their purchased flags.
            listView.setAdapter(new SupportItemAdapter(getActivity(), allItems));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds with the same connection object that bindBillingService passed in.
        unbindBillingService();
        if (loadTask != null) {
            // cancel(false) lets a running load finish its background work instead of interrupting
            // its thread.
            loadTask.cancel(false);
        }
        purchases.clear();
    }

    private void bindBillingService() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the store's package makes the intent explicit; recent Android versions refuse to
        // bind a service through an implicit intent.
        intent.setPackage("com.android.vending");
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindBillingService() {
        // Skipped while billingService is null, so unbindService is only called once the service
        // reference has been set.
        if (billingService != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    final void rateApp() {
        // Records under pref_key_rating_suggested that rating was done, before the store page
        // opens.
        PreferenceHelper.putBoolean(getActivity(), R.string.pref_key_rating_suggested, true);
        MyApp.trackEvent("Support", "Rate", null);
        PlayStoreLinks.openPlayStore(getActivity(), getActivity().getPackageName());
    }

    final void sendFeedbackEmail() {
        MyApp.trackEvent("Support", "Email", null);
        EmailIntents.sendEmail(getActivity(), getString(R.string.support_email), getString(R.string.title_email_subject_feedback), null);
    }

    final void recommendApp() {
        MyApp.trackEvent("Support", "Recommend", null);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_subject_recommend));
        // The share text embeds the store web address built from this app's package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_share_text, PlayStoreLinks.playStoreUrl(getActivity().getPackageName())));
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    final void openIosVersion() {
        MyApp.trackEvent("Support", "iOS Version", null);
        // Opens a fixed web address for the app's version on another platform.
        UrlOpener.openUrl(getActivity(), "https://itunes.apple.com/app/qr-code-reader-barcode-scanner/id1048473097?mt=8");
    }

    /**
     * Starts the store's purchase of the product; its result comes to onActivityResult. A cancelled
     * answer has no buy intent and changes nothing.
     */
    final void buy(ProductType productType) {
        try {
            // Asks billing API version 3 for a buy intent for a one-time "inapp" product of this
            // package, with no developer payload.
            Bundle buyBundle = billingService.getBuyIntent(3, getActivity().getPackageName(), productType.id, "inapp", null);
            PendingIntent buyIntent = buyBundle.getParcelable("BUY_INTENT");
            if (buyIntent != null) {
                // REQUEST_CODE_BUY lets onActivityResult pick out this flow's result.
                startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_BUY, new Intent(), 0, 0, 0, null);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // A remote failure or a failure to launch the purchase screen is only reported; no
            // state changes.
            MyApp.reportError(getActivity(), e);
        }
    }

    /**
     * Matched in onActivityResult to recognize the result of the purchase screen.
     */
    private static final int REQUEST_CODE_BUY = 4711;
}
