package app.ads.core;

/** PaymentConfig's listener for the agreement/privacy pages (1, 2, 3) and the pay page's close event (4). */
public interface LinkListener {
    void openPage(int pageType);

    default void onEvent(int pageType) { openPage(pageType); }

    default void onAgreementClick(int pageType) { openPage(pageType); }
}
