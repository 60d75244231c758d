package uk.norratra.ninja.siege.services;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's in-app billing: it keeps the records of what was bought. Here
 * nothing is ever paid: a purchase asked of it answers unpaid, and only a test's own call to
 * recordPaid makes a product count as bought.
 */
public final class PurchaseStore {

	private static PurchaseStore instance;
	private final Set<String> paid = new HashSet<>();

	public static PurchaseStore getInstance() {
		if (instance == null) {
			instance = new PurchaseStore();
		}
		return instance;
	}

	/**
	 * Asks the store to buy a product. The stand-in has no store behind it, so the answer is
	 * unpaid, unless a test recorded the product as paid.
	 */
	public boolean purchase(String product) {
		return isPurchased(product);
	}

	public boolean isPurchased(String product) {
		return this.paid.contains(product);
	}

	/**
	 * For tests only: the store's record that this product was paid for.
	 */
	public void recordPaid(String product) {
		this.paid.add(product);
	}
}
