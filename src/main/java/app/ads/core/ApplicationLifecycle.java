package app.ads.core;

/** The tree node of the application-wide request manager: it has no children. */
public class ApplicationLifecycle implements MarkerInterface {
}
