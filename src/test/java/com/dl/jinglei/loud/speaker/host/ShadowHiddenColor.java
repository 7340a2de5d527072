package com.dl.jinglei.loud.speaker.host;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowColor;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's colour parser, for the colour strings the code hides (they are "" at run time, which Android's
 * parser can't read): an empty string is parsed as transparent, anything else as Android parses it.
 * Nothing is decoded.
 */
@Implements(Color.class)
public class ShadowHiddenColor extends ShadowColor {
    @Implementation
    protected static int parseColor(String colorString) {
        if (colorString.isEmpty()) {
            return Color.TRANSPARENT;
        }
        return Shadow.directlyOn(Color.class, "parseColor", ClassParameter.from(String.class, colorString));
    }
}
