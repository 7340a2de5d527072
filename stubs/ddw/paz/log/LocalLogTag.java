package ddw.paz.log;

// Stand-in for the log-tag annotation of the bundled logging library ddw.paz.log (obfuscated; not available).
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LocalLogTag {
    String value();
}
