package app.ads.core;

public interface Marker2 {

}
