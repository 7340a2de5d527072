/*
 * Static helpers that read values from a Bundle with fallback defaults, turn a string into a boxed
 * value chosen by a numeric type code, send a broadcast built from an a_2 request, download a URL
 * body into memory, and compute a hex digest checksum. The broadcast method calls the checksum
 * method with request.c, the same constant it sends as an extra, and the caller's package name,
 * and attaches the result as one more extra. Most failures are logged and turned into a default,
 * null or false instead of being thrown.
 */
package com.tencent.mm.opensdk.channel.a;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class a
{
  /**
   * Returns defaultValue both for a null bundle and when getInt throws, so the caller still gets
   * an int and the exception is only logged.
   */
  public static int a(Bundle bundle, String key, int defaultValue)
  {
    if (bundle == null) {
      return defaultValue;
    }
    try
    {
      int i = bundle.getInt(key, defaultValue);
      return i;
    }
    catch (Exception localException)
    {
      String message = StringBuilderUtils.appendErrorMessage("", new StringBuilder(), localException);
      Log.e(StringDecoder.decode(""), message);
    }
    return defaultValue;
  }
  
  /**
   * Type codes 1 to 6 give Integer, Long, the unchanged String, Boolean, Float and Double; for
   * example (2, "42") gives Long 42. An unknown code or a parse failure such as (1, "x") logs and
   * returns null, while Boolean.valueOf("abc") gives false instead of failing.
   */
  public static Object a(int type, String value)
  {
    try
    {
      switch (type)
      {
      case 1: 
        return Integer.valueOf(value);
      case 2: 
        return Long.valueOf(value);
      case 3: 
        return value;
      case 4: 
        return Boolean.valueOf(value);
      case 5: 
        return Float.valueOf(value);
      case 6: 
        return Double.valueOf(value);
      default: 
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        break;
      }
    }
    catch (Exception localException)
    {
      String message = StringBuilderUtils.appendErrorMessage("", new StringBuilder(), localException);
      Log.e(StringDecoder.decode(""), message);
    }
    return null;
  }
  
  /**
   * Returns null for a null bundle, a missing key, or when getString throws.
   */
  public static String a(Bundle bundle, String key)
  {
    String str = null;
    if (bundle == null) {
      return null;
    }
    try
    {
      str = bundle.getString(key);
    }
    catch (Exception localException)
    {
      String message = StringBuilderUtils.appendErrorMessage("", new StringBuilder(), localException);
      Log.e(StringDecoder.decode(""), message);
    }
    return str;
  }
  
  public static boolean a(Context context, a_2 request)
  {
    // The request is refused without sending when context or request is null or b.b returns true
    // for request.b, which becomes the intent action.
    if ((context == null) || (request == null) || (b.b(request.b)))
    {
      Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
      return false;
    }
    String permission = null;
    // permission stays null unless b.b returns false for request.a, and a null permission lets
    // sendBroadcast reach receivers without requiring any permission.
    if (!b.b(request.a)) {
      permission = StringBuilderUtils.concat(new StringBuilder(), request.a, "");
    }
    Intent intent = new Intent(request.b);
    Bundle extras = request.e;
    // Request extras go in first, so the fixed extras put next replace any that share a key.
    if (extras != null) {
      intent.putExtras(extras);
    }
    String packageName = context.getPackageName();
    // The last extra is the checksum over request.c, the constant sent as the first extra, and
    // this app's package name, so it is derived from values also carried in the other extras.
    intent.putExtra(StringDecoder.decode(""), 638058496).putExtra(StringDecoder.decode(""), packageName).putExtra(StringDecoder.decode(""), request.c).putExtra(StringDecoder.decode(""), request.d).putExtra(StringDecoder.decode(""), a(request.c, 638058496, packageName));
    context.sendBroadcast(intent, permission);
    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + intent + StringDecoder.decode("") + permission);
    return true;
  }
  
  /**
   * The timeout applies to both connecting and reading; the result is null for an empty or null
   * url, a status of 300 or above, or any exception.
   */
  public static byte[] a(String url, int timeout)
  {
    if ((url == null) || (url.length() == 0))
    {
      Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
      return null;
    }
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      if (connection == null)
      {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
      }
      connection.setRequestMethod(StringDecoder.decode(""));
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      // Only statuses below 300 go on to read the body.
      if (connection.getResponseCode() >= 300)
      {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
      }
      inputStream = connection.getInputStream();
      outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int read;
      // Copies in 1024-byte chunks until read returns -1 at end of stream.
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
      byte[] result = outputStream.toByteArray();
      Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
      return result;
    }
    catch (MalformedURLException localMalformedURLException)
    {
      Log.e(StringDecoder.decode(""), StringDecoder.decode("") + localMalformedURLException.getMessage());
      return null;
    }
    catch (IOException localIOException)
    {
      Log.e(StringDecoder.decode(""), StringDecoder.decode("") + localIOException.getMessage());
      return null;
    }
    catch (Exception localException)
    {
      Log.e(StringDecoder.decode(""), StringDecoder.decode("") + localException.getMessage());
      return null;
    }
    finally
    {
      // Runs on every return path; errors while closing are ignored so they cannot replace the
      // result.
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (Throwable ignored) {}
      }
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (Throwable ignored) {}
      }
    }
  }
  
  // Hex-encoded digest of characters 1..8 of token + number + package name + suffix
  public static byte[] a(String token, int number, String packageName)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    if (token != null) {
      localStringBuffer.append(token);
    }
    // Only characters 1 through 8 of the joined string are digested; with token "abcdefghij" the
    // input is "bcdefghi" whatever the number and package. The joined string needs at least nine
    // characters, because substring runs outside the try.
    byte[] input = localStringBuffer.append(number).append(packageName).append(StringDecoder.decode("")).toString().substring(1, 9).getBytes();
    char[] hexDigits = new char[16];
    hexDigits[0] = '0';
    hexDigits[1] = '1';
    hexDigits[2] = '2';
    hexDigits[3] = '3';
    hexDigits[4] = '4';
    hexDigits[5] = '5';
    hexDigits[6] = '6';
    hexDigits[7] = '7';
    hexDigits[8] = '8';
    hexDigits[9] = '9';
    hexDigits[10] = 'a';
    hexDigits[11] = 'b';
    hexDigits[12] = 'c';
    hexDigits[13] = 'd';
    hexDigits[14] = 'e';
    hexDigits[15] = 'f';
    String hex = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
      digest.update(input);
      byte[] hash = digest.digest();
      // Each digest byte becomes two hex characters, so the text is twice the digest length.
      char[] chars = new char[hash.length << 1];
      int pos = 0;
      for (int k = 0; k < hash.length; k++)
      {
        // The byte is sign-extended, but the shift and mask still pick its high nibble; -3 (0xFD)
        // yields 'f' and then 'd'.
        int i = hash[k];
        int j = pos + 1;
        chars[pos] = hexDigits[(i >>> 4 & 0xF)];
        pos = j + 1;
        chars[j] = hexDigits[(i & 0xF)];
      }
      hex = new String(chars);
    }
    catch (Exception localException) {}
    // Returns the bytes of the hex text, not the raw digest.
    return hex.getBytes();
  }
  
  /**
   * Request holder read by a(Context, a_2), which checks only fields a and b before sending.
   */
  public static class a_2
  {
    // receiver permission
    public String a;
    // intent action
    public String b;
    // extra value, also part of the checksum
    public String c;
    // extra long value
    public long d;
    // extras copied into the intent
    public Bundle e;
  }
}
