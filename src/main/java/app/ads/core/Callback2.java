package app.ads.core;

public interface Callback2 extends ActivityContextProvider {
}
