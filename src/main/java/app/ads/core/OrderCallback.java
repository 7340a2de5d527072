package app.ads.core;

/** The pay result callback PaymentManager holds (the same two results as HelpCallback). */
public interface OrderCallback extends HelpCallback {
}
