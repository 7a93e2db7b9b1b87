/*
 * Receives the billing service binding for SupportFragment, stores the service interface on the
 * fragment and starts LoadTask to fetch the donation products. LoadTask asks the service for the
 * details of every ProductType id and for the owned in-app purchases, and builds one Product with
 * its owned flag for each detail entry. On the main thread it then replaces the fragment's
 * purchases list and repopulates the screen. A disconnect only clears the fragment's service
 * field.
 */
package net.galtarel.ui.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import net.galtarel.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the support screen to the billing service and loads the donation products; without a
 * service there are none.
 */
class BillingConnection implements ServiceConnection {
    private final SupportFragment fragment;

    BillingConnection(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.billingService = IInAppBillingService.Stub.asInterface(service);
        // asInterface yields null for a null binder, and no task is started then.
        if (fragment.billingService != null) {
            fragment.loadTask = new LoadTask(fragment, fragment.getActivity().getApplicationContext()).execute();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.billingService = null;
    }

    private static class LoadTask extends AsyncTask<Void, Void, List<Product>> {
        private final SupportFragment fragment;
        private final IInAppBillingService service;
        private final Context context;

        LoadTask(SupportFragment fragment, Context context) {
            this.fragment = fragment;
            // The service is captured now, so a later disconnect that clears the fragment's field
            // does not affect this task.
            this.service = fragment.billingService;
            this.context = context;
        }

        @Override
        protected List<Product> doInBackground(Void... voids) {
            List<Product> products = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            for (ProductType type : ProductType.values()) {
                ids.add(type.id);
            }
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", ids);
            try {
                // 3 is the billing API version passed to both calls, and "inapp" limits them to
                // one-time products.
                Bundle details = service.getSkuDetails(3, context.getPackageName(), "inapp", query);
                Bundle purchases = service.getPurchases(3, context.getPackageName(), "inapp", null);
                List<String> owned = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                List<String> detailsList = details.getStringArrayList("DETAILS_LIST");
                if (detailsList != null) {
                    for (String json : detailsList) {
                        JSONObject product = new JSONObject(json);
                        // A product counts as owned when its productId appears in the purchased
                        // item list.
                        products.add(new Product(product, owned != null && owned.contains(product.optString("productId"))));
                    }
                }
            } catch (RemoteException | JSONException e) {
                // Products parsed before the error are still returned.
                MyApp.reportError(context, e);
            }
            return products;
        }

        @Override
        protected void onPostExecute(List<Product> products) {
            // Runs on the main thread, so the list is replaced whole before populateList redraws
            // it.
            fragment.purchases.clear();
            fragment.purchases.addAll(products);
            fragment.populateList();
        }
    }
}
