/*
 * Contract for turning one object into another, paired with a check of whether a given class is
 * supported.
 */
package app.ads.core;

public interface Converter {
    /**
     * 转换.
     */
    Object convert(Object input);

    /**
     * 是否支持传入的类型.
     */
    boolean supports(Class<?> clazz);
}
