package app.ads.core;

public class EngineKeyFactory {
}
