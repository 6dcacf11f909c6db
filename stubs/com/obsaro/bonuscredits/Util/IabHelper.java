/*
 * Stand-in for the Play Store billing helper. There is no store here and billing is not rebuilt:
 * setup always succeeds, no item is owned and every purchase ends unbought, unless a test's own
 * call to markBought marks an item bought. The store key handed in is not used.
 */
package com.obsaro.bonuscredits.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    final Set<String> mBought = new HashSet<>();
    int mRequestCode = -1;
    String mSku;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory(new HashSet<>(mBought)));
    }

    /** With no store screen to open, the flow returns at once, bought only when marked. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
        mRequestCode = requestCode;
        mSku = sku;
        mPurchaseListener = listener;
        handleActivityResult(requestCode, mBought.contains(sku) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Takes only the result of its own purchase's request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        mRequestCode = -1;
        if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(mSku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE), null);
        }
        return true;
    }

    /** For tests only: the store treats this item as paid for. */
    public void markBought(String sku) {
        mBought.add(sku);
    }

    public void dispose() {
        mPurchaseListener = null;
        mRequestCode = -1;
    }

    public static class IabResult {
        final int mResponse;

        IabResult(int response) {
            mResponse = response;
        }

        public boolean isSuccess() {
            return mResponse == BILLING_RESPONSE_RESULT_OK;
        }

        public boolean isFailure() {
            return !isSuccess();
        }
    }

    public static class Inventory {
        final Set<String> mOwned;

        Inventory(Set<String> owned) {
            mOwned = owned;
        }

        public boolean hasPurchase(String sku) {
            return mOwned.contains(sku);
        }
    }

    public static class Purchase {
        final String mSku;

        Purchase(String sku) {
            mSku = sku;
        }

        public String getSku() {
            return mSku;
        }
    }
}
