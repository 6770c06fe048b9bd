// Stand-in for the in-app billing helper: no store is reached. It answers unpaid (setup succeeds,
// nothing is owned, a purchase flow fails) unless a test's own call marks the store paid; then a
// flow succeeds and its purchase stays owned until consumed. Answers are posted to the main looper.
package com.android.vendor.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	private static boolean paid;
	// What the store holds as owned, shared by every helper as the store would be.
	private static final Map<String, Purchase> owned = new HashMap<>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * The key is ignored here, whereas the real helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	// For tests only: whether a purchase flow is paid.
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mainHandler.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mainHandler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."), new Inventory(new HashMap<>(owned))));
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener, final String developerPayload) {
		mainHandler.post(() -> {
			if (!paid) {
				listener.onIabPurchaseFinished(new IabResult(1, "Not paid."), null);
				return;
			}
			Purchase purchase = new Purchase(sku, developerPayload);
			owned.put(sku, purchase);
			listener.onIabPurchaseFinished(new IabResult(0, "Purchase successful."), purchase);
		});
	}

	// No store activity is started here, so no activity result is the helper's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mainHandler.post(() -> listener.onConsumeFinished(purchase, owned.remove(purchase.getSku(), purchase)
				? new IabResult(0, "Consumed.") : new IabResult(8, "Item not owned.")));
	}

	public void dispose() {
	}
}
