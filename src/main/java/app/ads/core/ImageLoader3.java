package app.ads.core;

public interface ImageLoader3 extends KeyPathElement, Content {}
