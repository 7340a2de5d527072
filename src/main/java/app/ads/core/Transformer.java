package app.ads.core;

public interface Transformer {

    /**
     * Converts input object of first type to second type.
     */
    public abstract Object invoke(Object input);
}
