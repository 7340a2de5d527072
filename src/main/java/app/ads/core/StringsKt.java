package app.ads.core;

import org.jetbrains.annotations.NotNull;

public class StringsKt extends StringBase {
    
    // Returns the part of str after the last occurrence of c, or the fallback when c is absent.
    public static String substringAfterLast(String str, char c, String fallback, int flags) {
        // bit 2 of flags makes str itself the fallback
        if ((flags & 2) != 0) {
            fallback = str;
        }
        Preconditions.checkNotNull(str, StringDecoder.decode(""));
        Preconditions.checkNotNull(fallback, StringDecoder.decode(""));
        int lastIndex = StringsKt.getLastIndex(str);
        Preconditions.checkNotNull(str, StringDecoder.decode(""));
        int lastIndexOf = str.lastIndexOf(c, lastIndex);
        if (lastIndexOf == -1) {
            return fallback;
        }
        String result = str.substring(lastIndexOf + 1, str.length());
        Preconditions.checkNotNullWithMessage(result, StringDecoder.decode(""));
        return result;
    }
    
    public static final int getLastIndex(@NotNull CharSequence sequence) {
        Preconditions.checkNotNull(sequence, StringDecoder.decode(""));
        return sequence.length() - 1;
    }
}
