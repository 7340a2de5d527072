package app.ads.core;

public class CacheException extends RuntimeException {

}
