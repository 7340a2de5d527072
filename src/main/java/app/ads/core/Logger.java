/*
 * Routes info and error messages to the shared delegate's warn method. Debug messages go to the
 * Android log under a decoded tag, but only when a debug flag is set.
 */
package app.ads.core;

import android.util.Log;

public class Logger {

 public static Tag delegate = new WarnLogger();

 public static void debug(String msg){
 if ((WarnLogger) delegate == null) {
 throw new NullPointerException();
 }
 if (com.airbnb.lottie.L.DBG) {
 Log.d(StringDecoder.decode(""), msg, null);
 }
 }

 public static void info(String msg){
 ((WarnLogger) delegate).warn(msg, null);
 }

 public static void error(String msg,Throwable e){
 ((WarnLogger) delegate).warn(msg, e);
 }

}
