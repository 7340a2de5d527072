package app.ads.core;

public class ConfigConstants {
 public static final String AD_CONFIG_TIME_KEY = StringDecoder.decode("");
 public static final String DEFAULT_VALUE = StringDecoder.decode("");

 static {
 // decoded once at class load; the result is not kept
 StringDecoder.decode("");
 }
}
