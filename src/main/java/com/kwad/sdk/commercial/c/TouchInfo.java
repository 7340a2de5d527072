/*
 * Holds a touch tag, initialised from a decoded string, together with X and Y touch coordinates,
 * as public mutable fields.
 */
package com.kwad.sdk.commercial.c;

import app.ads.core.StringDecoder;

public class TouchInfo {

    public String touchTag = StringDecoder.decode("");
    public double touchX;
    public double touchY;
}
