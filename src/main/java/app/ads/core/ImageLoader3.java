package app.ads.core;

public interface ImageLoader3 extends ContentPart, PathElement {}
