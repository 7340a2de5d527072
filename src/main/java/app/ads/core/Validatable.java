package app.ads.core;

/** Something that can tell whether it may still be used. */
public interface Validatable {
    boolean isValid();
}
