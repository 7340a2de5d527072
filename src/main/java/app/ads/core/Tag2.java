package app.ads.core;

public interface Tag2 {
}
