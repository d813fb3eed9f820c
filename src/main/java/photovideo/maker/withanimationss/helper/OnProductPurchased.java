/*
 * Callback invoked once a product purchase has completed.
 */
package photovideo.maker.withanimationss.helper;

public interface OnProductPurchased {
    void onProductPurchased();
}
