package app.ads.core;

public class AppUtils extends Logger3 {

    public static <T> T requireNotNull(T t) {
        return requireNotNull(t, StringDecoder.decode(""));
    }
}
