package app.ads.core;

public interface LoadRequest extends Request2 {
    boolean isCleared();
}
