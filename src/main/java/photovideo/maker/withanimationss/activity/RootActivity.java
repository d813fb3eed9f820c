/*
 * Base activity that owns an optional BillingProcessor for its subclasses, records a purchase in
 * shared preferences, and forwards it to one callback. Subclasses create billingProcessor
 * themselves; every method here checks it for null.
 */
package photovideo.maker.withanimationss.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.helper.OnProductPurchased;

public class RootActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    protected BillingProcessor billingProcessor;
    private OnProductPurchased onProductPurchased;

    public void setOnProductPurchased(OnProductPurchased onProductPurchased) {
        this.onProductPurchased = onProductPurchased;
    }

    /**
     * Reads the system's status bar height resource and gives 0 where the platform has none.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Writes the flag to the private preferences file before the callback runs, so the callback
     * can rely on it.
     */
    private void setPurchased() {
        getSharedPreferences("photovideo.maker.withanimationss", MODE_PRIVATE).edit()
                .putBoolean(MyApplications.PERCHESSPACK, true).apply();
        if (onProductPurchased != null) {
            onProductPurchased.onProductPurchased();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        setPurchased();
    }

    /**
     * A restored history counts only if at least one product or subscription is owned.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        if (billingProcessor != null && (!billingProcessor.listOwnedProducts().isEmpty()
                || !billingProcessor.listOwnedSubscriptions().isEmpty())) {
            setPurchased();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }

    /**
     * The billing processor gets the result first; results it does not handle, or any result when
     * it is null, go to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the processor's connection ends with the activity.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
