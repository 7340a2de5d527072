package app.ads.core;

/** A network client kind of HttpClient; one OkHttp client is built per kind. */
public abstract class BaseRecord {
    public okhttp3.OkHttpClient client;
}
