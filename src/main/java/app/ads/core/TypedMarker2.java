package app.ads.core;

public interface TypedMarker2<R> {
}
