package app.ads.core;

public interface ExtendedCallback extends Callback3 {
}
