package app.ads.core;

/** The VIP guide screen as its presenter MqHolder sees it. */
public interface MqItem extends ActivityContextProvider {
}
