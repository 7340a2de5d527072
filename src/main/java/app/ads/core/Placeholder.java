package app.ads.core;

/**
 * 占位预留类
 */
public class Placeholder {
}
