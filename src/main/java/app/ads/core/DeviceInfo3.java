/*
 * Builds a one-line network description. It fetches the NETWORK result code and joins its code and
 * name, with no type text, between decoded text pieces.
 */
package app.ads.core;

public class DeviceInfo3{

 public static boolean enabled;

 public static String label;

 public static String describe() {
 ResultCode networkInfo = ResultCode.of(ResultCode.Type.NETWORK);
 return formatInfo(networkInfo.code, networkInfo.name, "");
 }

 public static String formatInfo(int isWifi, String name, String type) {
 return StringDecoder.decode("") + isWifi + StringDecoder.decode("") + name + StringDecoder.decode("") + type + StringDecoder.decode("");
 }
}
