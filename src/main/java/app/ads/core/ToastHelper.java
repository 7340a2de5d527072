package app.ads.core;

/** Short and long toasts of the payment screens, through ToastUtils. */
public final class ToastHelper {
    public static void show(String text) { ToastUtils.showShortToast(text); }

    public static void showLong(String text) { ToastUtils.showLongToast(text); }
}
