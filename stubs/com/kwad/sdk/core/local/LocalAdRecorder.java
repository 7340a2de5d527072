// Stand-in for the Kuaishou SDK's local record of ads: how often each ad's card was shown (in memory, by creative id).
package com.kwad.sdk.core.local;

import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.HashMap;
import java.util.Map;

public class LocalAdRecorder {
    private static final LocalAdRecorder INSTANCE = new LocalAdRecorder();
    private final Map<Long, Integer> cardShows = new HashMap<>();

    public static LocalAdRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordCardShown(AdTemplate adTemplate) {
        long creativeId = AdTemplateUtils.getCreativeId(adTemplate);
        Integer count = cardShows.get(creativeId);
        cardShows.put(creativeId, count == null ? 1 : count + 1);
    }

    public synchronized int getCardShownCount(AdTemplate adTemplate) {
        Integer count = cardShows.get(AdTemplateUtils.getCreativeId(adTemplate));
        return count == null ? 0 : count;
    }
}
