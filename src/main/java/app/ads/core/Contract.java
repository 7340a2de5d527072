package app.ads.core;

/** The listener contract NoOpImpl fulfils. */
public interface Contract extends ListenerProvider {
}
