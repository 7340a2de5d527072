/*
 * One process-wide static flag for logging, false until something sets it.
 */
package app.ads.core;

public class LoggingConfig {
   public static boolean loggingEnabled;
}
