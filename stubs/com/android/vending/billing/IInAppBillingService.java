// Stand-in for the Play Store's in-app billing service (an AIDL interface that is not served).
// Only the calls the support screen makes. It answers unpaid: every product asked for is listed as
// not purchased, and a buy is answered as cancelled. Only a test's own call (approvePurchases)
// makes a buy report a purchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public interface IInAppBillingService extends IInterface {
    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;

    /** Lists the products named in ITEM_ID_LIST as DETAILS_LIST (JSON objects with productId). */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** Lists the ids of the owned products as INAPP_PURCHASE_ITEM_LIST. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Answers RESULT_USER_CANCELED, or RESULT_OK with a BUY_INTENT whose result reports the purchase. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** No binder gives null; a binder that is no local service gets an unpaid stand-in. */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : new LocalService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class LocalService extends Stub {
        private final Set<String> owned = new HashSet<>();
        private Context approvingContext;
        private int orders;

        /** For tests only: from now on a buy succeeds and its result intent carries the purchase. */
        public void approvePurchases(Context context) {
            approvingContext = context;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                Map<String, Object> product = new HashMap<>();
                product.put("productId", id);
                product.put("type", type);
                details.add(new JSONObject(product).toString());
            }
            Bundle result = response(RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = response(RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            if (approvingContext == null) {
                return response(RESULT_USER_CANCELED);
            }
            owned.add(sku);
            Map<String, Object> purchase = new HashMap<>();
            purchase.put("productId", sku);
            purchase.put("orderId", "local." + (++orders));
            purchase.put("developerPayload", developerPayload);
            Intent data = new Intent().putExtra("RESPONSE_CODE", RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", new JSONObject(purchase).toString());
            Bundle result = response(RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(approvingContext, orders, data, PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }
    }
}
