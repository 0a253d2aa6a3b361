/*
 * Connects the app to in-app billing through IabHelper and tracks whether the user owns the coffee
 * product. The constructor builds the helper from an assembled public key; checkUser starts setup
 * and, on success, queries the inventory, whose listener sets mIsPremium. goPremium launches a
 * purchase for a product id, and the purchase listener checks the result and the developer payload
 * before setting mIsPremium for coffee. Both listeners run asynchronously and share mHelper and
 * mIsPremium with the rest of the class.
 */
package com.pelberix.papaya.mixt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelberix.papaya.mixt.util.IabException;
import com.pelberix.papaya.mixt.util.IabHelper;
import com.pelberix.papaya.mixt.util.IabResult;
import com.pelberix.papaya.mixt.util.Inventory;
import com.pelberix.papaya.mixt.util.Purchase;

public class DispatchUser implements PlaystoreOperators {

    /*
    * Base64-encoded public key, kept XOR-scrambled
    * */
    private String publicKeyEncrypted = stringTransform("",5);
    /**
     * Field initializers run in declaration order before the constructor body, so
     * publicKeyEncrypted is ready here and the assembled key exists when the constructor passes it
     * to IabHelper. Applying stringTransform twice with the same key gives back the input.
     */
    private String base64EncodedPublicKey = stringTransform(publicKeyEncrypted,5)+reverseString("");
    private Context context;
    private Activity activity;
    private IabHelper mHelper;
    /**
     * False until an inventory query or a purchase of the coffee product passes payload
     * verification; read through ismIsPremium.
     */
    private boolean mIsPremium;

    // SKUs for our products
    private static final String SKU_COFFEE = "coffee";
    private static final String SKU_PIZZA = "pizza";
    private static final String SKU_DONATE = "donate";
    private static final String SKU_BEER = "beer";

    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    // developer payload sent with every purchase request
    private static final String DEVELOPER_PAYLOAD = "";
    DispatchUser(Context context,Activity activity){
        this.context=context;
        this.activity =activity;
        mHelper = new IabHelper(context,base64EncodedPublicKey);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IabHelper getmHelper() {
        return mHelper;
    }

    public void setmHelper(IabHelper mHelper) {
        this.mHelper = mHelper;
    }

    public boolean ismIsPremium() {
        return mIsPremium;
    }

    public void setmIsPremium(boolean mIsPremium) {
        this.mIsPremium = mIsPremium;
    }

    @Override
    public void checkUser() {
        // Setup is asynchronous; the inventory query starts only from this callback once setup
        // reports success, and a failed setup is only logged.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(final IabResult result) {
                if (!result.isSuccess()) {
                    // Oh no, there was a problem.
                    Log.d("ErrorBillingAPI", "Problem setting up In-app Billing: " + result);
                } else {
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {

                    }

                }
            }
        });
    }

    /**
     * Assigned during field initialization, so it is already set when checkUser runs even though
     * it is declared below that method.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            Log.d("message","Query inventory finished.");
            // mHelper is null only if setmHelper(null) was called; the result is then ignored.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d("Failed to query: ", result.getMessage());
                return;
            }

            Log.d("Message","Query inventory was successful.");
            Purchase premiumPurchase = inventory.getPurchase(SKU_COFFEE);
            // Only the coffee purchase grants premium, and only when its payload equals
            // DEVELOPER_PAYLOAD; any other owned product leaves mIsPremium false.
            mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
            Log.d("","User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

            Log.d("","Initial inventory query finished; enabling main UI.");

        }
    };

    @Override
    public void goPremium(String product_id) {
        try {
            mHelper.launchPurchaseFlow(activity, product_id, RC_REQUEST,
                    mPurchaseFinishedListener, DEVELOPER_PAYLOAD);
        }catch (IabHelper.IabAsyncInProgressException e){
            // Thrown when the helper is busy with another asynchronous operation; the purchase is
            // then not started and only logged.
            Log.e("Error","At go premium, another sync task may run");
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // Calling equals on the constant means a null payload yields false instead of throwing.
        return DEVELOPER_PAYLOAD.equals(payload);
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A null result, a failed result or a missing purchase all end here with a log and no
            // state change.
            if (result == null || result.isFailure() || purchase == null) {
                Log.d("TAG", "Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                Log.d("TAG", "Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d("TAG", "Purchase successful.");

            // Purchases of beer, pizza or donate succeed without changing any state here; only
            // coffee sets mIsPremium.
            if (purchase.getSku().equals(SKU_COFFEE)) {
                Log.d("TAG", "Purchase is gas. Starting gas consumption.");
                mIsPremium = true;

            }
        }
    };

    /**
     * XORs each char with key, so the transform is its own inverse: with key 5, 'A' (65) becomes
     * 'D' (68) and 'D' turns back into 'A'. An empty input returns an empty string.
     */
    static String stringTransform(String text, int key){
        char[] chars = text.toCharArray();
        for(int j=0;j<chars.length;j++)
            chars[j]=(char) (chars[j]^key);
        return String.valueOf(chars);
    }
    /**
     * Reverses the char order, for example "abc" becomes "cba".
     */
    static String reverseString(String string) {
        return new StringBuilder(string).reverse().toString();
    }

    public void getPrices() throws IabException {
    }
}
