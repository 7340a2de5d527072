// Stand-in for the Kuaishou SDK's base of web-card presenters: tells its ready listener when the card can show.
package com.kwad.components.ad.card;

public abstract class BaseCardPresenter {
    protected ReadyListener readyListener;

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public interface ReadyListener {
        void onReady();
    }
}
