// Stand-in for the Kuaishou SDK's listener of reward dialog events.
package com.kwad.components.ad.reward.event;

public interface DialogEventListener {
    void onEvent(DialogEvent event);
}
