package app.ads.core;

public interface ChainHandler {
    void handle(Request4 subject, Options ext) throws ParseFailureException;
}
