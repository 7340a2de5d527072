package app.ads.core;

/** The VIP guide screen as its presenter VipGuidePresenter sees it. */
public interface VipGuideView extends ActivityContextProvider {
}
