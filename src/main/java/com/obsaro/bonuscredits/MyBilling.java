package com.obsaro.bonuscredits;

import android.app.Activity;
import android.widget.Toast;

import com.obsaro.bonuscredits.Util.IabHelper;
import com.obsaro.bonuscredits.Utils.SendEmail;

/**
 * The app's glue to the store for the premium item, which lifts the limit on services. Services
 * drives it from its own lifecycle and reads mHelper and mIsPremium.
 */
public class MyBilling {

    static final String SKU_PREMIUM = "remove_ads";
    // Request code of the purchase flow. It must differ from Services' own codes 3 and 1976.
    static final int RC_REQUEST = 10001;

    Activity mActivity;
    IabHelper mHelper;
    boolean mIsPremium = false;
    boolean mSetupDone = false;

    public MyBilling(Activity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        mHelper = new IabHelper(mActivity, SendEmail.Eggs);
    }

    public void onStart() {
        if (mSetupDone) return;
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabHelper.IabResult result) {
                mSetupDone = result.isSuccess();
                onResume();
            }
        });
    }

    /** Reads again whether the premium item is owned. */
    public void onResume() {
        if (!mSetupDone) return;
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabHelper.IabResult result, IabHelper.Inventory inventory) {
                if (result.isSuccess()) {
                    mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
                }
            }
        });
    }

    public void purchaseRemoveAds(String payload) {
        if (!mSetupDone) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.PurchaseFailed), Toast.LENGTH_LONG).show();
            return;
        }
        mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabHelper.IabResult result, IabHelper.Purchase purchase) {
                if (result.isFailure()) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.PurchaseFailed), Toast.LENGTH_LONG).show();
                } else if (SKU_PREMIUM.equals(purchase.getSku())) {
                    mIsPremium = true;
                }
            }
        }, payload);
    }
}
