package app.ads.core;

import java.util.concurrent.Callable;

public class ProviderCallable implements Callable {
    public final BiddingSession provider;

    public ProviderCallable(BiddingSession provider) {
        this.provider = provider;
    }

    @Override
    public Object call() {
        return provider.computeResult();
    }
}
