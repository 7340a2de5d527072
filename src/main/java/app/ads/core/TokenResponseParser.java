package app.ads.core;

/** The list-parts answer: info.runs holds the uploaded parts (label number, unit tag, extra size). */
public class TokenResponseParser extends ImageResult {
    public TextInfo info;
}
