package app.ads.core;

public interface BaseListener {
}
