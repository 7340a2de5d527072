package app.ads.core;

public interface ChainHandler {
    void handle(Request4 subject, AccessCredential ext) throws ParseFailureException;
}
