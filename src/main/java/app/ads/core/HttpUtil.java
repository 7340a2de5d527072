package app.ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpUtil {
  public static final String userAgent = StringDecoder.decode("");
  public static final String contentType = StringDecoder.decode("");
  public static final CookieManager cookieManager = new CookieManager();

  public static HttpResponse request(Context c, HttpRequest r) {
    if (c == null) return null;

    HttpURLConnection conn = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    try {
      LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode("") + r);

      URL url = new URL(r.url);
      Proxy proxy = getProxy(c);

      LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode("") + proxy);

      conn = (HttpURLConnection) (proxy != null ?
          url.openConnection(proxy) : url.openConnection());

      System.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));

      if (conn instanceof HttpsURLConnection) {
        HttpsURLConnection httpConn = (HttpsURLConnection) conn;
      }

      // Send the stored cookies
      if (cookieManager.getCookieStore().getCookies().size() > 0) {
        conn.setRequestProperty(StringDecoder.decode(""), TextUtils.join(StringDecoder.decode(""),
            cookieManager.getCookieStore().getCookies()));
      }

      conn.setConnectTimeout(20000);
      conn.setReadTimeout(30000);

      conn.setInstanceFollowRedirects(true);
      conn.setRequestProperty(StringDecoder.decode(""), userAgent);

      if (r.body != null && r.body.length > 0) {
        conn.setRequestMethod(StringDecoder.decode(""));

        conn.setRequestProperty(StringDecoder.decode(""), contentType);
        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
      } else {
        conn.setRequestMethod(StringDecoder.decode(""));
      }

      if (r.headers != null) {
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
          if (h.getKey() == null) continue;

          conn.setRequestProperty(h.getKey(), h.getValue());
        }
      }

      conn.setDoInput(true);

      if (StringDecoder.decode("").equals(conn.getRequestMethod())) {
        conn.setDoOutput(true);
      }

      if (StringDecoder.decode("").equals(conn.getRequestMethod())) {
        outputStream = new BufferedOutputStream(conn.getOutputStream());
        outputStream.write(r.body);
        outputStream.flush();
      }

      inputStream = new BufferedInputStream(conn.getInputStream());

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int read = 0; byte[] buffer = new byte[1024];
      do { read = inputStream.read(buffer, 0, buffer.length);
        if (read == -1) break; baos.write(buffer, 0, read); } while (true);

      baos.flush();

      byte[] stream = baos.toByteArray();

      Map<String, List<String>> headers = conn.getHeaderFields();
      String status = null;

      if (headers != null && headers.get(null) != null) { // status
        status = TextUtils.join(StringDecoder.decode(""), headers.get(null));
      }

      List<String> cookie = headers.get(StringDecoder.decode(""));

      // Store the received cookies
      if (cookie != null) {
        for (String string : cookie) {
          List<HttpCookie> cookies = HttpCookie.parse(string);

          if (cookies != null && !cookies.isEmpty()) {
            cookieManager.getCookieStore().add(url.toURI(), cookies.get(0));
          }
        }
      }

      return new HttpResponse(headers, status, stream);
    } catch (Throwable thr) {
      LogUtils.logError(thr);
    } finally {
      try {
        if (conn != null) conn.disconnect();
      } catch (Throwable ignored) {}

      try {
        if (inputStream != null) inputStream.close();
      } catch (Throwable ignored) {}

      try {
        if (outputStream != null) outputStream.close();
      } catch (Throwable ignored) {}
    }

    return null;
  }

  public static final class HttpRequest {
    public final Map<String, String> headers;

    public final String url;
    public final byte[] body;

    public HttpRequest(String u, Map<String, String> h, byte[] b) {
      url = u; body = b; headers = h;
    }

    @Override
    public String toString() {
      return String.format(StringDecoder.decode(""), url, headers);
    }
  }

  public static final class HttpResponse {
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public HttpResponse(Map<String, List<String>> h,
        String s, byte[] b) {
      headers = h; body = b;
    }
  }

  public static Proxy getProxy(Context c) {
    NetworkInfo info = null;

    try {
      if (c != null) {
        ConnectivityManager manager = (ConnectivityManager) c.
            getSystemService(StringDecoder.decode(""));

        info = manager.getActiveNetworkInfo();
      }
    } catch (Exception igored) {}

    String serviceWhut = null;

    try {
      if (info == null || !info.isAvailable()) {
        serviceWhut = StringDecoder.decode("");
      } else {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
          serviceWhut = StringDecoder.decode("");
        } else {
          serviceWhut = info.getExtraInfo().toLowerCase();
        }
      }
    } catch (Exception ex) { serviceWhut = StringDecoder.decode(""); }

    if (serviceWhut != null && !serviceWhut.contains(StringDecoder.decode(""))) {
      return null;
    }

    Proxy proxy = null;

    try {
      String host = System.getProperty(StringDecoder.decode(""));
      String port = System.getProperty(StringDecoder.decode(""));

      if (!TextUtils.isEmpty(host)) {
        proxy = new Proxy(Proxy.Type.HTTP,
            new InetSocketAddress(host, Integer.parseInt(port)));
      }
    } catch (Throwable thr) {}

    return proxy;
  }
}
