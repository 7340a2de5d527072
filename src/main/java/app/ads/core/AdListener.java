/*
 * Callbacks an ad load reports through: the loaded result, a click, a dismissal, or an error
 * message.
 */
package app.ads.core;

public interface AdListener {
    void onAdLoaded(AdResult adResult);

    void onAdClicked();

    void onAdDismiss();

    void onError(String errorMsg);
}
