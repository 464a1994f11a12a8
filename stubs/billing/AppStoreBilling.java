// Stand-in for the app store's billing service, which can't be had here. No store answers, so a
// purchase never completes: every request answers unpaid.
package billing;

public class AppStoreBilling {

    static boolean paid = false;

    /** Asks the store to buy the product; true only when it was paid for. */
    public static boolean purchase(String productId) {
        return paid;
    }
}
