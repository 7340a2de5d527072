/*
 * Carries several causes: the first becomes the chained cause, and an empty list leaves no cause.
 */
package app.ads.core;

import java.util.List;

public final class LoadException extends Exception {
    public final List<Throwable> causes;

    public LoadException(String detailMessage, List<Throwable> causes) {
        super(detailMessage, causes.isEmpty() ? null : causes.get(0));
        this.causes = causes;
    }
}
