package app.ads.core;

/** Per-request signing parameters. */
public interface ParamHolder {
}
