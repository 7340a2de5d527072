package app.ads.core;

public interface ResultMarker {
}
