/*
 * Builds one public charset constant once, in the static initializer, by looking up a charset by a
 * decoded name and checking that it is non-null before storing it; five further lookups are
 * checked the same way.
 */
package app.ads.core;

import java.nio.charset.Charset;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class Charsets {
    @JvmField
    @NotNull
    public static final Charset UTF_8;

    static {
        // Charset.forName throws for an illegal or unsupported name, and that exception fails
        // initialization of the whole class.
        Charset forName = Charset.forName(StringDecoder.decode(""));
        Preconditions.checkNotNullWithMessage(forName, StringDecoder.decode(""));
        UTF_8 = forName;
        Preconditions.checkNotNullWithMessage(Charset.forName(StringDecoder.decode("")), StringDecoder.decode(""));
        Preconditions.checkNotNullWithMessage(Charset.forName(StringDecoder.decode("")), StringDecoder.decode(""));
        Preconditions.checkNotNullWithMessage(Charset.forName(StringDecoder.decode("")), StringDecoder.decode(""));
        Preconditions.checkNotNullWithMessage(Charset.forName(StringDecoder.decode("")), StringDecoder.decode(""));
        Preconditions.checkNotNullWithMessage(Charset.forName(StringDecoder.decode("")), StringDecoder.decode(""));
    }
}
