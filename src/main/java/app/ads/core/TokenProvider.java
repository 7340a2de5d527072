package app.ads.core;

public interface TokenProvider {
    String getToken();
}
