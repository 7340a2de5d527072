package app.ads.core;

public interface ResultCallback3 {
    void onResult(ParsedResult parsedResult);
}
