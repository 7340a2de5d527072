package app.ads.core;

/** LoginActivity's view contract: the one WxLoginPresenter drives. */
public interface LoginView extends WxLoginView {
}
