package app.ads.core;

/** One decoded message of a streamed query answer; the subclasses name its kind. */
public class ParsedResult {
    public static class BufferResult extends ParsedResult {
    }

    public static class ExtendedTimesResult extends ParsedResult {
    }

    public static class TimesResult extends ParsedResult {
    }

    public static class EmptyResultA extends ParsedResult {
    }

    public static class EmptyResultB extends ParsedResult {
    }
}
